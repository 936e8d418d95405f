package dalvorix;

/**
 * Stand-in for mapsforge's line helpers (see ImageHandle): round corners is left to the renderer.
 */
public final class PathUtils {
    private PathUtils() {
    }

    public static Point[] roundCorners(final Point[] points, final float radius) {
        return points;
    }
}
