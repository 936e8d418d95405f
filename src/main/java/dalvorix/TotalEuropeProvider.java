/*
 * Fuel price provider that advertises the default fuel types and covers a region built lazily from
 * five loaded region polygons. Station search goes to TotalStationSearch, and single-station
 * lookup to TotalStationSearch and TotalPriceParser. Both search and lookup rethrow any failure
 * unchanged through sneakyThrow, so checked exceptions reach callers undeclared.
 */
package dalvorix;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

import org.json.JSONException;
import org.json.JSONObject;

public final class TotalEuropeProvider extends FuelProvider {
    public static final ProviderInfo PROVIDER_INFO = ProviderInfo.create("Total", "https://www.total.de/tankstellen/tankstellenfinder", null);

    /**
     * createSet and getSet both return this same mutable EnumSet, so a change made through one is
     * seen through the other.
     */
    public final EnumSet fuelTypes = EnumSet.noneOf(FuelType.class);
    public PolygonParser stationGroup;

    public TotalEuropeProvider() {
        super("Total Europe");
        this.fuelTypes.addAll(Arrays.asList(FuelTypeDefaults.defaultTypes));
        this.stationGroup = null;
    }

    @Override
    public Region2 createDefault() {
        try {
            // Built once and cached. If any loadRegion call throws, the exception is dropped,
            // stationGroup stays null, null is returned, and the next call tries again.
            if (stationGroup == null) {
                Region2[] regions = new Region2[]{
                        RegionPolygons.loadRegion(""),
                        RegionPolygons.loadRegion("great_britain"),
                        RegionPolygons.loadRegion("luxembourg"),
                        RegionPolygons.loadRegion("netherlands"),
                        RegionPolygons.loadRegion("poland")
                };
                stationGroup = new PolygonParser(regions);
            }
        } catch (Exception ignored) {
        }
        return stationGroup;
    }

    @Override
    public ConcurrentSkipListSet computeSeries(FuelType type, boolean open, double minLat, double minLon, double maxLat) {
        try {
            return TotalStationSearch.findStations(type, open, minLat, minLon, maxLat, this, false);
        } catch (Throwable thrown) {
            // The outer throw never runs; it only tells the compiler the method ends here, while T
            // is inferred so no checked exception has to be declared.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Set createSet() {
        return this.fuelTypes;
    }

    @Override
    public Set getSet() {
        return this.fuelTypes;
    }

    @Override
    public boolean isFlagged() {
        return true;
    }

    @Override
    public ListHolder2 buildRecord(PriceRequest request, FuelType type, double lat, double lon) throws JSONException {
        try {
            JSONObject response = TotalStationSearch.readJson(request.getIdString());
            FuelStation2 station = TotalPriceParser.parseStation(request.getIdString(), response, type, lon, lat, false);
            // A parsed station that lacks the requested fuel type is rejected with an exception
            // rather than returned, so this method never returns null.
            if (station.fuelTypes.contains(type)) {
                return station;
            }
            throw new Exception("sprit type not found!");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without wrapping it, checked or not.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
