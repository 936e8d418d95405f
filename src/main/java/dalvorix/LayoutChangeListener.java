/*
 * Posts a resize of the chart layout only when the content's width or height changed, not when it
 * merely moved.
 */
package dalvorix;

import android.view.View;

/**
 * Resizes the zoom container whenever its content changes size.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final ChartLayout layout;
    public final View content;

    public LayoutChangeListener(ChartLayout layout, View content) {
        this.layout = layout;
        this.content = content;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            // Posting defers the resize past the current layout pass; a width going from 200 to
            // 300 px posts Dimensions(300, height).
            layout.post(new TaskRunnable2(28, layout, new Dimensions(right - left, bottom - top)));
        }
    }
}
