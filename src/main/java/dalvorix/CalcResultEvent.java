package dalvorix;

import java.util.List;

/**
 * The favorites with fresh prices for one fuel type, as far as they are loaded, and the place the
 * distances are measured from.
 */
public final class CalcResultEvent {
    public final FuelType fuelType;
    public final List stations;
    public final double longitude;
    public final double latitude;

    public CalcResultEvent(final FuelType fuelType, final List stations, final double longitude, final double latitude) {
        this.fuelType = fuelType;
        this.stations = stations;
        this.longitude = longitude;
        this.latitude = latitude;
    }
}
