/*
 * Builds a bold, vertically centered TextView for a timestamp. When a drawable is given, it is
 * either placed through `LogUtil.withIcon` (marker labels) or appended as an image after the text.
 * `labelMarker` also decides whether the label is aligned left or right and how it is padded.
 */
package dalvorix;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A bold text label for a point in time, optionally shown with a drawable.
 */
public final class LabelView {

    public final TextView textView;

    public final long timestamp;

    public LabelView(final Context context, final long timestamp, final String labelText,
              final Drawable pinDrawable, final boolean labelMarker) {
        super();
        this.timestamp = timestamp;

        this.textView = new TextView(context);
        CharSequence label;
        if (pinDrawable == null) {
            label = labelText.toString();
        } else if (labelMarker) {
            label = LogUtil.withIcon(pinDrawable, labelText.toString());
        } else {
            final String labelText_ = labelText.toString();
            final int length = labelText_.length();
            // Two spaces are appended: the first is a gap and the second is replaced by the image.
            // For "Stop" (length 4) the image covers index 5 of "Stop  ".
            final SpannableStringBuilder builder = new SpannableStringBuilder(labelText_ + "  ");

            // `ImageSpan` draws the drawable at its bounds, so they are set to the drawable's
            // intrinsic size first.
            pinDrawable.setBounds(0, 0, pinDrawable.getIntrinsicWidth(),
                pinDrawable.getIntrinsicHeight());
            builder.setSpan(new ImageSpan(pinDrawable, ImageSpan.ALIGN_BASELINE),
                length + 1, length + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            builder.setSpan(
                new IconHeightSpan(pinDrawable.getIntrinsicHeight()), 0,
                labelText_.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            label = builder;
        }
        textView.setText(label);
        textView.setGravity(
            (labelMarker ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL);
        textView.setTypeface(null, Typeface.BOLD);

        // This is the pixel size of one dp. At a density of 2.0, a marker label gets padding 4, 4,
        // 8 (left, top, right); other labels get 8, 4, 4.
        final float density = DisplayUtils.dpToPx(context, 1);
        final int pad1 = Math.round(labelMarker ? 2 * density : 4 * density);
        final int pad2 = Math.round(2 * density); // top
        final int pad3 = Math.round(labelMarker ? 4 * density : 2 * density);
        textView.setPadding(pad1, pad2, pad3, 0);
    }
}
