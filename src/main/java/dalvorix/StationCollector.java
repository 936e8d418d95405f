/*
 * Converts each PriceRequest it receives into a Q1Station and collects it in a shared concurrent
 * sorted set. The station is built from the request's coordinates, station data loaded by the
 * request id, the fuel type and the reference latitude and longitude. Requests that throw during
 * loading or validation are dropped, so the set only gains validated stations.
 */
package dalvorix;

import java.util.concurrent.ConcurrentSkipListSet;
import java.util.function.Consumer;

public final class StationCollector implements Consumer {

    /**
     * A ConcurrentSkipListSet lets accept run from several threads at once; stations that compare
     * as equal are stored once.
     */
    public final ConcurrentSkipListSet results;
    public final FuelType fuelType;
    public final double latitude;
    public final double longitude;

    public StationCollector(Q1FuelProvider q1FuelProvider, ConcurrentSkipListSet concurrentSkipListSet, FuelType fuelType, double d, double d2) {
        this.results = concurrentSkipListSet;
        this.fuelType = fuelType;
        this.latitude = d;
        this.longitude = d2;
    }

    @Override
    public final void accept(Object obj) {
        ConcurrentSkipListSet concurrentSkipListSet = this.results;
        FuelType fuelType = this.fuelType;
        double d = this.latitude;
        double d2 = this.longitude;
        PriceRequest priceRequest = (PriceRequest) obj;
        try {
            long jT = priceRequest.getId();
            Q1Station station = Q1Station.create(priceRequest.getLatitude(), priceRequest.getLongitude(), Q1FuelProvider.fetchStationJson(jT), fuelType, d, d2);
            // Validation runs before the add, so a station that throws here never reaches the set.
            station.validate();
            concurrentSkipListSet.add(station);
        } catch (Exception ex) {
            // entries that fail to load are skipped
        }
    }
}
