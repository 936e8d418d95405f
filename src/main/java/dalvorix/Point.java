package dalvorix;

/**
 * A point in map pixel coordinates: mapsforge's {@link org.mapsforge.core.model.Point}.
 */
public class Point extends org.mapsforge.core.model.Point {
    public Point(final double x, final double y) {
        super(x, y);
    }
}
