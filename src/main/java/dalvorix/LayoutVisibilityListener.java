/*
 * Calls the parent's onVisibleLayout with the stored view after each layout change, but only while
 * that view is visible.
 */
package dalvorix;

import android.view.View;

public final class LayoutVisibilityListener implements View.OnLayoutChangeListener {
    public final ViewLayoutHandler parent;
    public final View view;

    public LayoutVisibilityListener(ViewLayoutHandler parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        View view2 = this.view;
        // Visibility 0 is View.VISIBLE. The check uses the stored view, not the view argument
        // passed to this method.
        if (view2.getVisibility() == 0) {
            this.parent.onVisibleLayout(view2);
        }
    }
}
