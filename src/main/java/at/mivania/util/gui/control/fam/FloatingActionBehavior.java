/*
 * Moves a child view up out of the way of dependency views: Snackbar layouts always count, plus
 * any instance of a class in trackedClasses. Each dependency change recomputes the child's
 * vertical translation from that view's position, and removing a dependency animates the child
 * back to zero.
 */
package at.mivania.util.gui.control.fam;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

import dalvorix.BaseBehavior;

import java.util.ArrayList;

public class FloatingActionBehavior<V extends View> extends BaseBehavior {
    public final ArrayList<Class<?>> trackedClasses = new ArrayList<>();

    @Override
    public final boolean layoutDependsOn(final View child, final View dependency) {
        for (final Class<?> c : trackedClasses) {
            if (c.isInstance(dependency)) {
                return true;
            }
        }
        // Snackbar layouts match even when trackedClasses is empty.
        return (dependency instanceof Snackbar.SnackbarLayout);
    }

    @Override
    public final boolean onDependentViewChanged(final CoordinatorLayout parent, final View child, final View dependency) {
        if (this.layoutDependsOn(child, dependency)) {

            final float oldTranslationY = child.getTranslationY();
            final float newTranslationY;

            final int bottomMargin = ((ViewGroup.MarginLayoutParams) dependency.getLayoutParams()).bottomMargin;
            if (dependency instanceof Snackbar.SnackbarLayout) {
                // Example: a 120 px snackbar with a 16 px bottom margin at translationY 0 gives
                // min(0, 0 + 16 - 120) = -104; while it slides in at translationY 120 the sum is
                // 16 and is clamped to 0.
                newTranslationY = Math.min(0, dependency.getTranslationY() + Math.abs(bottomMargin) - dependency.getHeight());
            } else {
                // Lifts the child by the distance from the dependency's top to the parent's
                // bottom.
                newTranslationY = Math.min(0, -(parent.getHeight() - dependency.getY()));
            }
            child.setTranslationY(newTranslationY);

            return oldTranslationY != newTranslationY;
        }
        return false;
    }

    @Override
    public final void onDependentViewRemoved(final CoordinatorLayout parent, final View child, final View dependency) {
        if ((child.getTranslationY() != 0) && this.layoutDependsOn(child, dependency)) {
            child.animate().translationY(0).start();
        }
    }

    @Override
    public final boolean acceptsNestedScroll(final View child, final int nestedScrollAxes, final int type) {
        return nestedScrollAxes == 2;
    }
}
