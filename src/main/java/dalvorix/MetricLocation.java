/*
 * Station holding only coordinates: the name and text fields are empty, there are no fuel types,
 * the id and timestamp are 0, and the data source is null.
 */
package dalvorix;

import java.util.EnumSet;

public final class MetricLocation extends FuelStation2 {

    public MetricLocation(double latitude, double longitude) {
        super("", latitude, longitude, "", "", "", EnumSet.noneOf(FuelType.class));
    }

    @Override
    public final long getId() {
        return 0L;
    }

    @Override
    public final StationType getDataSource() {
        return null;
    }

    public final long getTimestamp() {
        return 0L;
    }
}
