package dalvorix;

import java.util.Collection;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ConcurrentSkipListSet;

import org.json.JSONException;

/**
 * A provider that remembers the stations it has found, so their prices can be looked up again
 * by id (favorites).
 */
public abstract class FuelProvider extends RangeLookup {
    public final ConcurrentSkipListMap knownStations = new ConcurrentSkipListMap();

    public FuelProvider(final String name) {
        super(name);
    }

    /**
     * Remembers the stations found by a search and gives them back.
     */
    public final ConcurrentSkipListSet mergeKnownStations(final ConcurrentSkipListSet stations, final FuelType fuelType, final boolean openOnly,
                                                          final boolean replace, final double longitude, final double latitude) {
        for (final Object station : stations) {
            final ListHolder2 known = (ListHolder2) station;
            if (replace || !this.knownStations.containsKey(known.getIdString())) {
                this.knownStations.put(known.getIdString(), known);
            }
        }
        return stations;
    }

    /**
     * The station again, found by a search of the given radius (km) around its place.
     */
    public final ListHolder2 findNear(final double radius, final PriceRequest request, final FuelType fuelType, final double longitude, final double latitude) {
        for (final Object item : this.computeSeries(fuelType, false, request.getLongitude(), request.getLatitude(), radius)) {
            final ListHolder2 station = (ListHolder2) item;
            if (station.getId() == request.getId()) {
                return station;
            }
        }
        throw new IllegalStateException("not found!");
    }

    /**
     * Fresh data for each of the given stations; stations that cannot be loaded are left out.
     */
    @Override
    public ConcurrentSkipListSet buildSet(final Collection requests, final FuelType fuelType, final double longitude, final double latitude) throws JSONException {
        final ConcurrentSkipListSet result = StationSets.newSet(StationSets.DEFAULT_ORDER);
        for (final Object request : requests) {
            try {
                final ListHolder2 station = this.buildRecord((PriceRequest) request, fuelType, longitude, latitude);
                if (station != null) {
                    result.add(station);
                }
            } catch (Exception ignored) {
            }
        }
        return result;
    }
}
