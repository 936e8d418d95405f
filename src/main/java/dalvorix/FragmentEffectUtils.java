package dalvorix;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The name some callers use for StringBuilderUtils, with the short forms they call.
 */
public final class FragmentEffectUtils extends StringBuilderUtils {
    private FragmentEffectUtils() {
    }

    public static FrameLayout createMessageView(Context context, CharSequence text) {
        return createTooltipView(context, text);
    }

    public static FrameLayout createMessage(Context context, CharSequence text) {
        return createTooltipView(context, text);
    }

    public static void appendValue(StringBuilder sb, String prefix, long value, String suffix) {
        appendLongInfix(sb, prefix, value, suffix);
    }

    public static boolean usesEdgeToEdge(Activity activity) {
        return isEdgeToEdgeEnforced(activity);
    }

    /** Insets become padding only on a view that fits the system windows. */
    public static boolean isPaddingEnabled(Object layout) {
        return layout instanceof View && ((View) layout).getFitsSystemWindows();
    }
}
