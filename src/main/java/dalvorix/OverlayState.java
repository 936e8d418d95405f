/*
 * Immutable, serializable rotation about a pivot point. It turns points forward by the stored
 * angle or back by its negative. Degrees are kept as given and converted to radians once, at
 * construction; all rotation math uses the radians. A null state, the NONE constant and any
 * zero-degree state all count as the identity. The identity leaves points unchanged, equals every
 * other identity and hashes to 0.
 */
package dalvorix;

import org.mapsforge.core.model.Point;

import java.io.Serializable;

public final class OverlayState implements Serializable {
    public static final OverlayState NONE;
    public final float degrees;
    public final double radians;
    public final float px;
    public final float py;

    public OverlayState(float degrees, float px, float py) {
        this.degrees = degrees;
        this.radians = Math.toRadians(degrees);
        this.px = px;
        this.py = py;
    }

    public static boolean isIdentity(OverlayState state) {
        // The degrees == 0.0F test is also true for -0.0F, so both signs of zero count as the
        // identity.
        return state == NONE || state == null || state.degrees == 0.0F;
    }

    public final Point rotateCoords(double x, double y, boolean forward) {
        if (forward) {
            return this.rotateByAngle(this.radians, x, y);
        }
        // The negated angle undoes a forward rotation about the same pivot.
        return this.rotateByAngle(-this.radians, x, y);
    }

    public final Point rotatePoint(Point point, boolean forward) {
        if (isIdentity(this)) {
            return point;
        }
        return this.rotateCoords(point.x, point.y, forward);
    }

    /** Rotates the point by the angle around the pivot (px, py). */
    public final Point rotateByAngle(double angle, double x, double y) {
        if (isIdentity(this)) {
            return new Point(x, y);
        }
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        float px = this.px;
        float py = this.py;
        // Shifts the point so the pivot sits at the origin, applies the 2D rotation matrix, then
        // shifts back. With pivot (0, 0), angle pi/2 and point (1, 0), the result is about (0, 1).
        return new Point((x - px) * cos - (y - py) * sin + px, (y - py) * cos + (x - px) * sin + py);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OverlayState)) {
            return false;
        }
        OverlayState other = (OverlayState) o;
        // Any two identities are equal whatever their pivots, which matches hashCode returning 0
        // for all of them.
        if (isIdentity(this)) {
            return isIdentity(other);
        }
        if (isIdentity(other)) {
            return isIdentity(this);
        }
        // Compares bit patterns instead of using ==, so a NaN field matches itself and equality
        // agrees with the bit-based hashCode. Degrees are not compared, only the radians derived
        // from them.
        if (Float.floatToIntBits(this.px) != Float.floatToIntBits(other.px)) {
            return false;
        }
        if (Float.floatToIntBits(this.py) != Float.floatToIntBits(other.py)) {
            return false;
        }
        return Double.doubleToLongBits(this.radians) == Double.doubleToLongBits(other.radians);
    }

    @Override
    public final int hashCode() {
        if (isIdentity(this)) {
            return 0;
        }
        long pxBits = Float.floatToIntBits(this.px);
        long pyBits = Float.floatToIntBits(this.py);
        long radiansBits = Double.doubleToLongBits(this.radians);
        return (((int) (pxBits ^ pxBits >>> 32) + 31) * 31 + (int) (pyBits ^ pyBits >>> 32)) * 31
                + (int) (radiansBits >>> 32 ^ radiansBits);
    }

    @Override
    public final String toString() {
        return "degrees=" + this.degrees + ", px=" + this.px + ", py=" + this.py + ", radians=" + this.radians;
    }

    static {
        NONE = new OverlayState(0.0F, 0.0F, 0.0F);
    }
}
