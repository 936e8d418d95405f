package dalvorix;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Sizes in pixels and small layout helpers.
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static float dpToPx(final Context context, final float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float toPixels(final Context context, final float dp) {
        return dpToPx(context, dp);
    }

    /** The display rotation as Surface.ROTATION_0 .. ROTATION_270 (0 to 3). */
    public static int getRotation(final Activity activity) {
        return activity.getWindowManager().getDefaultDisplay().getRotation();
    }

    /** Puts a view into a frame that fills its parent. */
    public static FrameLayout createFrame(final Context context, final View view) {
        final FrameLayout frame = new FrameLayout(context);
        frame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
        return frame;
    }

    /** Adds a thin horizontal line to a layout. */
    public static View addDivider(final Context context, final ViewGroup layout) {
        final View divider = new View(context);
        divider.setBackgroundColor(ContextUtils.getDividerColor(context));
        layout.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            Math.max(1, Math.round(dpToPx(context, 1f)))));
        return divider;
    }
}
