/*
 * Fuel-price provider that fetches nearby stations for a point and radius. It does this by posting
 * a JSON request and parsing the JSON array reply into a station set. Supported fuel types are
 * copied once, in the static initializer, from MolStation.FUEL_TYPES. The covered area is a lazily
 * built polygon set for ten countries, cached in regionProvider.
 */
package dalvorix;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MolStationProvider extends FuelProvider {

    public static final EnumSet<FuelType> SUPPORTED_TYPES = EnumSet.noneOf(FuelType.class);

    public static final ProviderInfo PROVIDER;

    /**
     * Builds the region polygons only on the first call and reuses them afterwards. If loading
     * throws, the cached value is returned instead, which is null when nothing was built yet.
     */
    @Override
    public Region2 createDefault() {
        try {
            if (regionProvider == null) {
                regionProvider = new PolygonParser(new Region2[]{
                                RegionPolygons.loadRegion("bosnia_herzegovina"),
                                RegionPolygons.loadRegion("croatia"),
                                RegionPolygons.loadRegion("czech_republic"),
                                RegionPolygons.loadRegion("hungary"),
                                RegionPolygons.loadRegion("montenegro"),
                                RegionPolygons.loadRegion("poland"),
                                RegionPolygons.loadRegion("romania"),
                                RegionPolygons.loadRegion("serbia"),
                                RegionPolygons.loadRegion("slovakia"),
                                RegionPolygons.loadRegion("slovenia")
                        }
                );
            }
            return regionProvider;
        } catch (Exception ex) {
            return (regionProvider);
        }
    }

    static {
        SUPPORTED_TYPES.addAll(Arrays.asList(MolStation.FUEL_TYPES));
        PROVIDER = ProviderInfo.create("Mol", "https://tankstellenfinder.molaustria.at/", null);
    }

    public MolStationProvider(final String key) {
        super(key);
    }

    @Override
    public Set createSet() {
        return SUPPORTED_TYPES;
    }

    /**
     * setRange is called before the fuel type is checked. An unsupported type therefore still
     * records the range but returns an empty set without any network request.
     */
    @Override
    public ConcurrentSkipListSet computeSeries(FuelType fuelType, boolean largeTruck, double mapLon, double mapLat, double radius) {
        try {
            setRange(fuelType, largeTruck, mapLon, mapLat);
            if (!SUPPORTED_TYPES.contains(fuelType)) {
                return StationSets.newSet(StationSets.DEFAULT_ORDER);
            }
            // The radius is rounded and raised to at least 1. For example, 0.4 becomes 1 and 7.6
            // becomes 8.
            int radiusValue = Math.max(1, (int) Math.round(radius));
            final JSONObject input = new JSONObject();
            input.put("lat", mapLat);
            input.put("lng", mapLon);
            input.put("radius", radiusValue);

            // The request wraps the coordinates and radius in an "input" object, next to fixed
            // language, api and mode entries.
            final JSONObject json = new JSONObject();
            json.put("lang", "de");
            json.put("api", "stations");
            json.put("mode", "coordinate");
            json.put("input", input);
            System.out.println(json.toString());

            final String response;
            {
                HttpClient connect = new HttpClient(AppContext.serviceUrl("https://tankstellenfinder.molaustria.at/api.php"), 1);
                connect.body = json.toString();
                connect.readErrorStream = true;
                response = connect.executePost();
            }
            // The reply must be a JSON array; anything else makes the JSONArray constructor throw.
            final JSONArray array = new JSONArray(response);
            return StationSets.parseStations(array, new StationParser(mapLon, mapLat, fuelType, 6));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Cache for createDefault; null until the polygons have loaded successfully.
     */
    public PolygonParser regionProvider;
}
