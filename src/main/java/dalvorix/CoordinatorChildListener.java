/*
 * Hierarchy listener for a CoordinatorLayout that passes child added and removed events on to the
 * listener in the layout's field C, whenever that field is set.
 */
package dalvorix;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class CoordinatorChildListener implements ViewGroup.OnHierarchyChangeListener {
    public final CoordinatorLayout layout;

    public CoordinatorChildListener(CoordinatorLayout layout) {
        this.layout = layout;
    }

    @Override // android.view.ViewGroup.OnHierarchyChangeListener
    public final void onChildViewAdded(View parent, View child) {
        ViewGroup.OnHierarchyChangeListener listener = this.layout.C;
        if (listener != null) {
            listener.onChildViewAdded(parent, child);
        }
    }

    @Override // android.view.ViewGroup.OnHierarchyChangeListener
    public final void onChildViewRemoved(View parent, View child) {
        CoordinatorLayout layout = this.layout;
        // Called before the listener check, so it runs on every removal even when C is null.
        layout.q(2);
        ViewGroup.OnHierarchyChangeListener listener = layout.C;
        if (listener != null) {
            listener.onChildViewRemoved(parent, child);
        }
    }
}
