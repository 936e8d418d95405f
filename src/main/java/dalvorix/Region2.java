package dalvorix;

/**
 * An area a station finder covers. Points are GeoPoint(x = longitude, y = latitude).
 */
public interface Region2 {
    boolean contains(GeoPoint point);

    /**
     * Distance from the point to the area's border, 0 when inside.
     */
    float distanceTo(GeoPoint point);
}
