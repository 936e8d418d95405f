package dalvorix;

import java.util.Collection;
import java.util.Comparator;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The French stations known to the price service (id and place, no prices), loaded once, with
 * indexes by latitude and by longitude for the search by area. The loading is done by
 * BackgroundTask4 under the lock of lockHolder.
 */
public final class FranceStationIndex {
    public static final Comparator BY_LATITUDE = new Comparator() {
        @Override
        public int compare(final Object first, final Object second) {
            final PriceRequest a = (PriceRequest) first;
            final PriceRequest b = (PriceRequest) second;
            final int result = Double.compare(a.getLatitude(), b.getLatitude());
            return result != 0 ? result : Long.compare(a.getId(), b.getId());
        }
    };
    public static final Comparator BY_LONGITUDE = new Comparator() {
        @Override
        public int compare(final Object first, final Object second) {
            final PriceRequest a = (PriceRequest) first;
            final PriceRequest b = (PriceRequest) second;
            final int result = Double.compare(a.getLongitude(), b.getLongitude());
            return result != 0 ? result : Long.compare(a.getId(), b.getId());
        }
    };

    public final LockWrapper lockHolder = new LockWrapper();
    public Object stations = null;
    /** All stations by latitude. */
    public final Object priceStations = new ConcurrentSkipListSet(BY_LATITUDE);
    /** All stations by longitude. */
    public final Object detailStations = new ConcurrentSkipListSet(BY_LONGITUDE);
    public final Object latitudeIndex = priceStations;
    public final Object longitudeIndex = detailStations;
    public final Object stationsById = new TreeMap();

    public static ConcurrentSkipListSet newStationSet() {
        return StationSets.newSet(StationSets.DEFAULT_ORDER);
    }

    /**
     * Loads the page of each known station (address and prices) into target; a station whose page
     * cannot be read is left out.
     */
    public static void addAllTo(final Collection entries, final Collection target) {
        for (final Object entry : entries) {
            final PriceRequest request = (PriceRequest) entry;
            try {
                target.add(FuelStation.fetchStation(request.getLongitude(), request.getLatitude(), request));
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Holds the lock of the index.
     */
    public static final class LockWrapper {
        public final Object lock = new ReentrantLock();
    }
}
