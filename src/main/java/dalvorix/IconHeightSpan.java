package dalvorix;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

/**
 * Makes the spanned line at least as high as the icon shown beside the text.
 */
public final class IconHeightSpan implements LineHeightSpan {

    public final int height;

    public IconHeightSpan(int height) {
        this.height = height;
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight, Paint.FontMetricsInt fm) {
        final int missing = height - (fm.descent - fm.ascent);
        if (missing > 0) {
            fm.ascent -= missing;
            fm.top = Math.min(fm.top, fm.ascent);
        }
    }
}
