/*
 * Lifts a footer above several dependency views at once. Each dependency change stores an offset
 * for that view's class name in translationByClass, and the child then gets computeTranslation(),
 * the most negative stored offset, so it clears the tallest obstruction. Snackbar layouts are
 * tracked from construction, and other classes are added to trackedClasses.
 */
package at.mivania.util.gui.control.fam;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

import dalvorix.BaseBehavior;

import java.util.ArrayList;
import java.util.HashMap;

public final class FooterBehavior<V extends View> extends BaseBehavior {
    public final ArrayList<Class<?>> trackedClasses = new ArrayList<>();
    public final HashMap<String, Float> translationByClass = new HashMap<>();
    public final float baseTranslation = 0;

    @SuppressWarnings("unused")
    public FooterBehavior() {
        this.trackedClasses.add(Snackbar.SnackbarLayout.class);
    }

    @Override
    public final boolean layoutDependsOn(final View child, final View dependency) {
        for (final Class<?> c : this.trackedClasses) {
            if (c.isInstance(dependency)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onDependentViewChanged(final CoordinatorLayout parent, final View child, final View dependency) {
        if (this.layoutDependsOn(child, dependency)) {

            final float oldTranslationY = child.getTranslationY();
            float newTranslationY;

            // Example: parent height 1000 and dependency top 880 give -120; a dependency starting
            // below the parent's bottom yields a positive value, which is clamped to 0.
            newTranslationY = Math.min(baseTranslation, -((parent.getHeight() - dependency.getY()) + baseTranslation));
            if (dependency.getVisibility() != View.VISIBLE) {
                newTranslationY = baseTranslation;
            }

            // Keyed by class name, so two dependencies of one class share an entry and the last
            // update wins.
            this.translationByClass.put(dependency.getClass().getName(), newTranslationY);

            child.setTranslationY(this.computeTranslation());

            return oldTranslationY != newTranslationY;
        }
        return false;
    }

    @Override
    public final void onDependentViewRemoved(CoordinatorLayout parent, View child, View dependency) {
        // A detached dependency's entry is reset to the base so it stops holding the footer up.
        if (dependency.getParent() == null) {
            this.translationByClass.put(dependency.getClass().getName(), baseTranslation);
        }

        if (this.layoutDependsOn(child, dependency)) {
            child.setTranslationY(this.computeTranslation());
        }
    }

    @Override
    public final boolean acceptsNestedScroll(final View child, final int nestedScrollAxes, final int type) {
        return nestedScrollAxes == 2;
    }

    /**
     * Never returns above baseTranslation: entries -104 and -60 give -104, and an empty map gives
     * 0.
     */
    public final float computeTranslation() {
        float result = baseTranslation;
        for (float translation: this.translationByClass.values()) {
            result = Math.min(result, translation);
        }
        return result;
    }
}
