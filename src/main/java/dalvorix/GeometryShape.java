/*
 * Map shape that converts geographic polygon rings into pixel coordinates on demand and caches
 * them along with a label point. One constructor takes points that are already projected. The
 * other takes a GeoPolygon whose rings getProjectedRings projects lazily with the projection's
 * mapSize, after which the source reference is dropped. getCentroid also computes once and caches.
 * A shape is closed when its first and last points coincide.
 */
package dalvorix;

import java.util.List;

public final class GeometryShape implements ShapeItem {
    public final List labels;
    public final MapProjection projection;
    /**
     * Non-null only until getProjectedRings first runs, which clears it; the geographic rings are
     * read from it at most once.
     */
    public GeoPolygon source;
    public final byte type;
    public final boolean closed;
    /**
     * Lazily filled cache; once set, getProjectedRings returns it without recomputing.
     */
    public PixelPoint[][] projectedRings;
    public PixelPoint[][] rings;
    public PixelPoint centroid;

    @Override
    public final int getType() {
        return 3;
    }

    public final PixelPoint getCentroid() {
        // A label position supplied by the polygon constructor is already stored here, so the
        // computation below is skipped for such shapes.
        if (this.centroid == null) {
            if (this.closed) {
                // center of the bounding box of the first ring
                PixelPoint[] ring = this.getProjectedRings()[0];
                PixelPoint first = ring[0];
                double minX = first.x;
                double maxY = first.y;
                double minY = maxY;
                double maxX = minX;
                // Minimum and maximum both start at the first point, so the else-if is safe. For
                // example, ring (0,0),(4,0),(4,2),(0,2) gives x 0..4 and y 0..2, so the center is
                // (2,1).
                for (int i = 0, n2 = ring.length; i < n2; ++i) {
                    PixelPoint current = ring[i];
                    double x = current.x;
                    if (x < minX) {
                        minX = x;
                    } else if (x > maxX) {
                        maxX = x;
                    }
                    double y = current.y;
                    if (y < minY) {
                        minY = y;
                    } else if (y > maxY) {
                        maxY = y;
                    }
                }
                this.centroid = new PixelPoint((minX + maxX) / 2.0, (maxY + minY) / 2.0);
            } else {
                PixelPoint[] ring = this.getProjectedRings()[0];
                // An open line uses its middle vertex instead; five points give index 2.
                this.centroid = ring[ring.length / 2];
            }
        }
        return this.centroid;
    }

    public final PixelPoint[][] getProjectedRings() {
        if (this.projectedRings == null) {
            // One output ring per source ring with matching lengths, so indices line up with the
            // source polygon.
            this.projectedRings = new PixelPoint[this.source.rings.length][];
            for (int i = 0; i < this.source.rings.length; ++i) {
                this.projectedRings[i] = new PixelPoint[this.source.rings[i].length];
                for (int j = 0; j < this.source.rings[i].length; ++j) {
                    GeoPoint point = this.source.rings[i][j];
                    long mapSize = this.projection.mapSize;
                    this.projectedRings[i][j] = new PixelPoint(MercatorMath.longitudeToPixelX(point.longitude, mapSize) - 0.0,
                            MercatorMath.latitudeToPixelY(point.latitude, mapSize) - 0.0);
                }
            }
            // Dropping the source releases the geographic points; later calls return the cached
            // arrays, so source is never needed again.
            this.source = null;
        }
        return this.projectedRings;
    }

    public GeometryShape(PixelPoint[] points, MapProjection inputProjection, MapProjection outputProjection, List onClickListeners) {
        // The points are copied into a single ring, so later changes to the caller's array do not
        // alter this shape.
        this.projectedRings = new PixelPoint[][]{new PixelPoint[points.length]};
        this.rings = null;
        System.arraycopy(points, 0, this.projectedRings[0], 0, points.length);
        this.labels = onClickListeners;
        this.projection = inputProjection;
        this.type = 0;
        // Closed is tested with equals on the end points; an empty array fails here at points[0].
        this.closed = points[0].equals(points[points.length - 1]);
    }

    public GeometryShape(GeoPolygon p, MapProjection oldProjection, MapProjection newProjection) {
        this.projectedRings = null;
        this.rings = null;
        this.labels = p.tags;
        this.projection = oldProjection;
        this.type = p.type;
        this.source = p;
        GeoPoint[] ring = p.rings[0];
        GeoPoint first = ring[0];
        GeoPoint last = ring[ring.length - 1];
        // Geographic end points count as equal when they lie within a 1e-9 hypotenuse of each
        // other, not only when they match exactly.
        this.closed = Math.hypot(first.longitude - last.longitude, first.latitude - last.latitude) < 1.0E-9;
        GeoPoint mapPoint = this.source.labelPosition;
        // When the polygon carries a label position, that position is projected now and becomes
        // the cached centroid.
        if (mapPoint != null) {
            long mapSize = oldProjection.mapSize;
            this.centroid = new PixelPoint(MercatorMath.longitudeToPixelX(mapPoint.longitude, mapSize) - 0.0,
                    MercatorMath.latitudeToPixelY(mapPoint.latitude, mapSize) - 0.0);
        }
    }
}
