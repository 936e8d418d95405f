/*
 * Finds fuel stations near a point by querying a store-search web endpoint and mapping the JSON
 * array it returns into a station set. computeSeries records the query range first. It answers an
 * unsupported fuel type with an empty set; otherwise it calls fetchStations and parses the result
 * with a StationMapper for the requested type. The supported types are fixed once at class load
 * and shared by createSet and getSet. createDefault lazily loads and caches the "germany" region.
 */
package dalvorix;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

import org.json.JSONArray;

public final class ClassicOilStationProvider extends FuelProvider {
    public static final EnumSet supportedTypes;
    public static final ProviderInfo classicProvider;
    public Region2 country;

    @Override
    public final ListHolder2 buildRecord(PriceRequest priceRequest, FuelType fuelType, double lng, double lat) {
        // Delegates to the inherited findNear, always passing 1.0 as the first argument.
        return this.findNear(1.0, priceRequest, fuelType, lng, lat);
    }

    @Override
    public final Region2 createDefault() {
        try {
            // The region is loaded only once. If loading throws, the cached value is returned
            // (null on a first failure), and the next call tries again.
            if (this.country == null) {
                this.country = RegionPolygons.loadRegion("germany");
            }
            return this.country;
        }
        catch (Exception unused) {
            return this.country;
        }
    }

    @Override
    public final Set createSet() {
        return supportedTypes;
    }

    @Override
    public final ConcurrentSkipListSet computeSeries(FuelType fuelType, boolean saveStations, double lng, double lat, double radius) {
        // setRange runs before the type check, so the range is recorded even for an unsupported
        // type.
        setRange(fuelType, saveStations, lng, lat);
        if (!supportedTypes.contains(fuelType)) {
            return StationSets.newSet(StationSets.DEFAULT_ORDER);
        }
        try {
            return StationSets.parseStations(fetchStations(lng, lat, radius), new StationMapper(fuelType, 0));
        }
        catch (Exception ex) {
            // The exception is printed to standard output with its stack trace and then rethrown
            // unchanged.
            System.out.println("***** ex=" + ex);
            ex.printStackTrace();
            throw ex;
        }
    }

    @Override
    public final boolean isFlagged() {
        return true;
    }

    @Override
    public final Set getSet() {
        return supportedTypes;
    }

    /**
     * Takes longitude before latitude, but sends them as separate named "lat" and "lng"
     * parameters.
     */
    public static JSONArray fetchStations(double lng, double lat, double radius) {
        try {
            final HttpClient httpClient = new HttpClient(AppContext.serviceUrl("https://www.classic-oil.de/wp-admin/admin-ajax.php"), 0);
            final LinkedHashMap params = httpClient.params;
            httpClient.addMultiValue("action", "store_search", params);
            httpClient.addMultiValue("lat", Double.toString(lat), params);
            httpClient.addMultiValue("lng", Double.toString(lng), params);
            // The radius is sent as a whole number; for example, 4.6 rounds to 5 and 4.4 rounds to
            // 4.
            final long round = Math.round(radius);
            httpClient.addMultiValue("search_radius", Long.toString(round), params);
            httpClient.timeoutMs = 30000;
            final String executeGet = httpClient.executeGet();
            // Any body that does not begin with "[" is treated as no stations and yields an empty
            // array instead of a parse error.
            if (executeGet.startsWith("[")) {
                return new JSONArray(executeGet);
            }
            else {
                return new JSONArray();
            }
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public ClassicOilStationProvider(final String s) {
        super(s);
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable, checked or not, propagates unwrapped
        // through methods that declare no checked exceptions.
        throw (T) thrown;
    }

    static {
        supportedTypes = EnumSet.noneOf(FuelType.class);
        // The supported set is every type in ClassicGasStation.fuelTypes2 minus those in
        // TankerkoenigProvider.SUPPORTED_FUEL_TYPES, fixed once at class load.
        ClassicOilStationProvider.supportedTypes.addAll(Arrays.asList(ClassicGasStation.fuelTypes2));
        ClassicOilStationProvider.supportedTypes.removeAll(TankerkoenigProvider.SUPPORTED_FUEL_TYPES);
        classicProvider = ProviderInfo.create("Classic", "https://www.classic-oil.de/tankstellen/tankstellenfinder/", null);
    }
}
