/*
 * Exposes one entry of a MaterialShapeDrawable's cornerRadii array as an animatable float.
 * getValue reads the entry at index, or 0 when there is no array. applyValue writes the entry,
 * updates the MaterialButton reached through the drawable's callback, and repaints.
 */
package dalvorix;

import com.google.android.material.button.MaterialButton;

public final class CornerRadiusProperty extends FloatPropertyBase {
    /**
     * Position within cornerRadii; it must be below the array's length, or reads and writes throw
     * ArrayIndexOutOfBoundsException.
     */
    public final int index;

    public CornerRadiusProperty(int index) {
        super(0);
        this.index = index;
    }

    @Override // dalvorix.FloatPropertyBase
    public final void applyValue(AnimatedTarget target, float value) {
        MaterialShapeDrawable drawable = (MaterialShapeDrawable) target;
        float[] radii = drawable.cornerRadii;
        if (radii == null) {
            return;
        }
        // An equal value returns at once, so repeated frames with the same radius cause no button
        // update or repaint.
        if (radii[this.index] != value) {
            radii[this.index] = value;
            ActivityHandler activityHandler = drawable.callback;
            if (activityHandler != null) {
                float radius = drawable.getCornerSize();
                MaterialButton materialButton = (MaterialButton) activityHandler.target;
                // Example: a corner size of 40 gives 40 * 0.11 = 4.4, truncated to 4.
                int i2 = (int) (radius * 0.11f);
                if (materialButton.J != i2) {
                    materialButton.J = i2;
                    materialButton.j();
                    materialButton.invalidate();
                }
            }
            drawable.invalidateSelf();
        }
    }

    @Override // dalvorix.FloatPropertyBase
    public final float getValue(AnimatedTarget target) {
        float[] radii = ((MaterialShapeDrawable) target).cornerRadii;
        if (radii == null) {
            return 0.0f;
        }
        return radii[this.index];
    }
}
