/*
 * Keeps a TextPaint set up from a TextStyle, together with the width and ascent measured for a
 * string. The owning StatefulTarget is held weakly, so the painter does not keep it alive.
 * setStyle applies the style in two phases around copying the target's drawable state, marks the
 * measurement stale, and then invalidates the target. needsMeasure tells callers that measureText
 * is due.
 */
package dalvorix;

import android.content.Context;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

public final class TextPainter {
    public TextStyle style;
    public float textAscent;
    public float textWidth;
    public final TextPaint paint = new TextPaint(1);
    public final PaintObserver paintObserver = new PaintObserver(1, this);
    public boolean needsMeasure = true;
    public WeakReference callback = new WeakReference(null);

    public TextPainter(StatefulTarget callback) {
        this.callback = new WeakReference(callback);
    }

    public final void setStyle(TextStyle style, Context context) {
        // Setting the same style again does nothing. Setting null leaves the paint as it is but
        // still invalidates the target.
        if (this.style != style) {
            this.style = style;
            if (style != null) {
                TextPaint textPaint = this.paint;
                PaintObserver paintObserver = this.paintObserver;
                style.applyBefore(context, textPaint, paintObserver);
                StatefulTarget statefulTarget = (StatefulTarget) this.callback.get();
                if (statefulTarget != null) {
                    // The drawable state is copied between the two apply calls, so applyAfter sees
                    // the target's current state.
                    textPaint.drawableState = statefulTarget.getState();
                }
                style.applyAfter(context, textPaint, paintObserver);
                this.needsMeasure = true;
            }
            StatefulTarget statefulTarget2 = (StatefulTarget) this.callback.get();
            if (statefulTarget2 != null) {
                statefulTarget2.invalidate();
                statefulTarget2.onStateChange(statefulTarget2.getState());
            }
        }
    }

    public final void measureText(String str) {
        TextPaint textPaint = this.paint;
        // A null string gives a width and ascent of 0. The ascent is stored as a positive value
        // because font metrics report it as negative.
        this.textWidth = str == null ? 0.0f : textPaint.measureText((CharSequence) str, 0, str.length());
        this.textAscent = str != null ? Math.abs(textPaint.getFontMetrics().ascent) : 0.0f;
        this.needsMeasure = false;
    }
}
