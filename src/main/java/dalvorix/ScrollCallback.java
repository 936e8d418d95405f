package dalvorix;

import android.view.View;

public interface ScrollCallback extends androidx.core.view.NestedScrollingParent2 {
    /**
     * Reports a nested scroll step of the given target view.
     *
     * @param dxConsumed    Horizontal distance consumed by the target.
     * @param dyConsumed    Vertical distance consumed by the target.
     * @param dxUnconsumed  Horizontal distance not consumed by the target.
     * @param dyUnconsumed  Vertical distance not consumed by the target.
     * @param type          The type of input which caused this scroll event.
     * @param consumed      An array that receives the distances consumed by this view.
     */
    void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed);
}
