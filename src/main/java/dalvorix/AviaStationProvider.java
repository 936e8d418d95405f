/*
 * Supplies fuel stations from a remote JSON feed, limited to a region built from two named
 * polygons. computeSeries downloads the whole feed and keeps entries that GeoUtils2.distance
 * places within 40 of the query point. It parses those into GasStation objects, merges in stations
 * known through the parent class, and then narrows the set to the requested radius and fuel type.
 * A fuel type outside SUPPORTED_TYPES skips the download entirely. The region filter is built on
 * first use and cached in a field.
 */
package dalvorix;

import java.util.Comparator;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AviaStationProvider extends FuelProvider {
    /**
     * Filled in the static block from GasStation.FUEL_TYPES. createSet and getSet both return this
     * same shared instance, so any change made through one caller is seen by all callers.
     */
    public static final EnumSet SUPPORTED_TYPES = EnumSet.noneOf(FuelType.class);
    public PolygonParser regionFilter;
    public static final ProviderInfo AVIA_SOURCE;

    public AviaStationProvider(String title) {
        super(title);
    }

    @Override
    public final Region2 createDefault() {
        // A failure while loading either polygon is swallowed. regionFilter then stays null, so
        // the next call tries the load again.
        try {
            if (regionFilter == null) {
                final Region2[] regions = new Region2[]{RegionPolygons.loadRegion("switzerland"),
                        RegionPolygons.loadRegion("liechtenstein")};
                regionFilter = new PolygonParser(regions);
            }
        } catch (Exception ignore) {
        }
        return regionFilter;
    }

    @Override
    public final Set createSet() {
        return SUPPORTED_TYPES;
    }

    @Override
    public final Set getSet() {
        return SUPPORTED_TYPES;
    }

    @Override
    public final ConcurrentSkipListSet computeSeries(FuelType fuelType, boolean force, double longitude, double latitude, double radius) {
        try {
            final Comparator order = StationSets.DEFAULT_ORDER;
            if (!SUPPORTED_TYPES.contains(fuelType)) {
                // An unsupported type makes no network request; the result is whatever
                // mergeKnownStations returns for an empty ordered set.
                return mergeKnownStations(StationSets.newSet(order), fuelType, force, false, latitude, longitude);
            }

            final ConcurrentSkipListSet stations = StationSets.newSet(order);

            final String json = new HttpClient(AppContext.serviceUrl("https://www.avia.ch/tankstellenfinder/jsonpassthru.php"), 0).executeGet();
            final JSONArray jsonArray = new JSONArray(json);

            final int arlen = jsonArray.length();
            for (int i = 0; i < arlen; i++) {
                final JSONObject jsonObj = jsonArray.getJSONObject(i);

                final double lon = jsonObj.getDouble("");
                final double lat = jsonObj.getDouble("");
                // Coarse cut before parsing; the exact radius is applied later by filterByRadius,
                // after merging.
                if (GeoUtils2.distance(lon, lat, longitude, latitude) <= 40) {
                    try {
                        // A single entry that fails to parse is dropped rather than failing the
                        // whole fetch.
                        stations.add(GasStation.fromJson(longitude, latitude, fuelType, jsonObj));
                    } catch (Exception ignore) {
                    }
                }
            }

            // The return value is not used; only the stations set passed in goes on to the radius
            // filter.
            mergeKnownStations(stations, fuelType, force, false, latitude, longitude);

            final ConcurrentSkipListSet result = StationSets.filterByRadius(stations, radius, latitude, longitude);
            return StationSets.filterByFuel(result, fuelType);
        } catch (Throwable thrown) {
            // Network, JSON and any other failures propagate unchanged instead of being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable leaves with its own
        // type; the method never returns normally.
        throw (T) thrown;
    }

    static {
        SUPPORTED_TYPES.addAll(Arrays.asList(GasStation.FUEL_TYPES));
        AVIA_SOURCE = ProviderInfo.create(
                "Avia",
                "https://avia.ch/tankstellen/tankstellenfinder/",
                null
        );
    }

}
