package dalvorix;

import android.graphics.Matrix;

/**
 * Drawable attached to a geographical location and drawn with a rotation.
 */
public final class RotatedLayer extends BaseDrawable {

    /**
     * Must be a BitmapHolder, since the constructor casts it both for default bounds and for
     * retain.
     */
    public final ReadyMarker shape;
    /**
     * The angle of rotation in radians. 0 means no rotation.
     */
    public final float rotation;
    /**
     * {@code true} if the rotation of the overlay state is subtracted from the rotation.
     */
    public final boolean rotateWithScreen;

    public final Bounds bounds;

    public RotatedLayer(final GeoPoint2 geoPoint, final int alignment, final int anchor, Bounds bounds, final ReadyMarker icon) {

        this(geoPoint, alignment, anchor, bounds, icon, 0.0F, true);
    }

    /**
     * Creates a new RotatedLayer including alignment.
     *
     * @param geoPoint       the geographical location as center of the image.
     * @param alignment      the alignment of the icon.
     * @param bounds         the bounds of the icon, or {@code null} to center it.
     * @param icon           the image to draw.
     * @param rotation       the angle of rotation in radians. 0 means no rotation.
     * @param rotateWithScreen {@code true} if the rotation of the overlay state is subtracted from the rotation
     */
    public RotatedLayer(final GeoPoint2 geoPoint, final int alignment, final int anchor, Bounds bounds, final ReadyMarker icon,
                 final float rotation, final boolean rotateWithScreen) {

        super(geoPoint, alignment, anchor);
        this.shape = icon;
        this.rotation = rotation;
        this.rotateWithScreen = rotateWithScreen;
        // Without given bounds, the image is centered on the location: a 40x20 bitmap gives bounds
        // (-20, -10, 20, 10).
        if (bounds != null) {
            this.bounds = bounds;
        } else {
            BitmapHolder bitmapHolder = (BitmapHolder) icon;
            final double halfWidth = bitmapHolder.bitmap.getWidth() / 2.0;
            final double halfHeight = bitmapHolder.bitmap.getHeight() / 2.0;
            this.bounds = new Bounds(-halfWidth, -halfHeight, halfWidth, halfHeight);
        }
        ((BitmapHolder) icon).retain();
    }

    @Override
    public void draw(DispatchHolder canvas, final GeoPoint2 center, final PaintParams paintParams, OverlayState overlays) {

        ((Matrix) paintParams.matrix).reset();

        GeoPoint2 location = this.location;

        ((Matrix) paintParams.matrix).preTranslate((float) ((int) (location.x - center.x + this.bounds.left)),
                (float) ((int)(location.y - center.y + this.bounds.top)));

        float angle = this.rotation;

        // The screen rotation is subtracted only when the overlay state is not the identity and
        // rotateWithScreen is set.
        if (!OverlayState.isIdentity(overlays) && this.rotateWithScreen) {
            angle -= (float) overlays.angle;
        }

        // The rotation is in radians and is converted to degrees. The pivot (-left, -top) is the
        // anchored location, which is the bitmap center for default bounds.
        if (angle != 0) {
            ((Matrix) paintParams.matrix).preRotate((float) Math.toDegrees(angle),
                    (float) (-this.bounds.left),
                    (float) (-this.bounds.top));
        }
        canvas.drawBitmap(this.shape, paintParams);
    }

    @Override
    public Bounds getBounds() {
        return this.bounds;
    }

    @Override
    public boolean equals(Object o) {

        if (!super.equals(o)) {
            return false;
        }

        if (!(o instanceof RotatedLayer)) {
            return false;
        }

        RotatedLayer other = (RotatedLayer) o;

        // Requires the very same shape instance; equal but distinct shapes do not match.
        return (this.shape == other.shape);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + shape.hashCode();
        return result;
    }
}
