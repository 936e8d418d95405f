/*
 * Builds spannable text with an optional icon in front of it.
 */
package dalvorix;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

/**
 * Text with a small icon in front.
 */
public final class TextDecorations {
    private TextDecorations() {
    }

    public static CharSequence prependIcon(final Drawable icon, final CharSequence text) {
        final SpannableStringBuilder sb = new SpannableStringBuilder();
        if (icon != null) {
            // ImageSpan draws with the drawable's bounds, so they are set to its intrinsic size.
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            sb.append(' ');
            // The icon replaces the first space (span 0 to 1), and the second space separates it
            // from the text.
            sb.setSpan(new ImageSpan(icon, ImageSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.append(' ');
        }
        sb.append(text);
        return sb;
    }
}
