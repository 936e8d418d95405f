/*
 * LayerDrawable whose layers are all drawn rotated by rotationDegrees around the exact center of
 * rotationTarget's bounds, not around the center of its own bounds.
 */
package dalvorix;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public final class RotatedLayerDrawable extends LayerDrawable {

    public final float rotationDegrees;
    public final Drawable rotationTarget;

    public RotatedLayerDrawable(Drawable[] layers, float rotationDegrees, Drawable rotationTarget) {
        super(layers);
        this.rotationDegrees = rotationDegrees;
        this.rotationTarget = rotationTarget;
    }

    @Override
    public void draw(Canvas canvas) {
        Drawable drawable = rotationTarget;
        // Saving first and restoring in finally keeps the rotation from affecting later drawing on
        // the same canvas, even if a layer throws.
        canvas.save();
        try {
            canvas.rotate(rotationDegrees,
                    drawable.getBounds().exactCenterX(),
                    drawable.getBounds().exactCenterY());
            super.draw(canvas);
        } finally {
            canvas.restore();
        }
    }
}
