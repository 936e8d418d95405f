/*
 * Immutable value holding an origin x and y, a radius and a label, returned through the
 * LabeledPoint getters. All fields are final and set only in the constructor.
 */
package dalvorix;

public class MapPoint implements LabeledPoint {
    public final double originX;
    public final double originY;
    public final double radius;
    public final String label;

    public MapPoint(double originX, double originY, double radius, String label) {
        this.originX = originX;
        this.originY = originY;
        this.radius = radius;
        this.label = label;
    }

    @Override
    public final double getRadius() {
        return this.radius;
    }

    @Override
    public final String getLabel() {
        return this.label;
    }

    @Override
    public final double getOriginY() {
        return this.originY;
    }

    @Override
    public final double getOriginX() {
        return this.originX;
    }
}
