package dalvorix;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.Log;

/**
 * Stand-in for ExoPlayer's Log helper: writes to the Android log. The same name also stands for
 * the app's label helper withIcon (LabelView), written here for real.
 */
public final class LogUtil {
    private LogUtil() {
    }

    public static void warn(final String tag, final String message) {
        Log.w(tag, message);
    }

    /**
     * The text with the icon in front of it, as LabelView shows a label at its marker: the mirror
     * of LabelView's own label with the icon behind the text.
     */
    public static CharSequence withIcon(final Drawable icon, final String text) {
        final SpannableStringBuilder builder = new SpannableStringBuilder("  " + text);
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        builder.setSpan(new ImageSpan(icon, ImageSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new IconHeightSpan(icon.getIntrinsicHeight()), 2, builder.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
