/*
 * Finds BP fuel stations near a point through a web locator, and loads one station's prices by id.
 * computeSeries first narrows the supported fuel types by region. If the requested type is not
 * covered, it goes straight to mergeKnownStations. Otherwise it runs a GET request, parses the
 * JSON array, filters by fuel, merges known stations, cuts by radius, optionally keeps open
 * stations only, and sorts. The default region is loaded on first use and kept in cachedRegion.
 */
package dalvorix;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BpStationProvider2 extends FuelProvider {
    /**
     * A mutable EnumSet shared by every instance and returned as is by createSet and getSet.
     * computeSeries copies it before it removes any types.
     */
    public static final EnumSet supportedTypes = EnumSet.copyOf(Arrays.asList(GasStation2.FUEL_TYPES));
    public Region2 cachedRegion;
    public static final ProviderInfo bpStation = ProviderInfo.create("BP", "https://www.bp.com/en_us/united-states/home/find-a-gas-station.html", null);

    public BpStationProvider2(String str) {
        super(str);
    }

    @Override
    public final Region2 createDefault() {
        // If loading throws, the exception is dropped and null is returned; cachedRegion stays
        // null, so the next call tries again.
        try {
            if (this.cachedRegion == null) {
                this.cachedRegion = RegionPolygons.loadRegion("usa");
            }
        } catch (Exception ignored) {
        }
        return this.cachedRegion;
    }

    @Override
    public final ConcurrentSkipListSet computeSeries(FuelType fuelType, boolean option, double lng, double lat, double radius) {
        try {
            EnumSet fuelTypes = EnumSet.copyOf(supportedTypes);
            try {
                // For points inside Austria or Germany, the types those providers cover are
                // removed. Austria is tested first, so a point inside both loses only the Austrian
                // types. If either region fails to load, the full set is kept.
                if (RegionPolygons.loadRegion("austria").contains(new GeoPoint((float) lng, (float) lat))) {
                    fuelTypes.removeAll(AustriaProvider.FUEL_TYPES);
                } else if (RegionPolygons.loadRegion("germany").contains(new GeoPoint((float) lng, (float) lat))) {
                    fuelTypes.removeAll(TankerkoenigProvider.SUPPORTED_FUEL_TYPES);
                }
            } catch (Exception ignored) {
            }
            if (!fuelTypes.contains(fuelType)) {
                // No request is made here: an empty set in the default order goes to
                // mergeKnownStations, and its result is returned.
                return mergeKnownStations(StationSets.newSet(StationSets.DEFAULT_ORDER), fuelType, option, false, lat, lng);
            }
            HttpClient httpRequest = new HttpClient(AppContext.serviceUrl("https://bpretaillocator.geoapp.me/api/v1/locations/nearest_to"), 0);
            LinkedHashMap params = httpRequest.params;
            httpRequest.addMultiValue("lat", Double.toString(lat), params);
            httpRequest.addMultiValue("lng", Double.toString(lng), params);
            httpRequest.addMultiValue("autoload", "true", params);
            httpRequest.addMultiValue("travel_mode", "driving", params);
            httpRequest.addMultiValue("avoid_tolls", "false", params);
            httpRequest.addMultiValue("avoid_highways", "false", params);
            httpRequest.addMultiValue("show_stations_on_route", "true", params);
            // corridor_radius is a fixed string and does not depend on the radius argument.
            httpRequest.addMultiValue("corridor_radius", "5", params);
            httpRequest.addMultiValue("format", "json", params);
            LinkedHashMap headers = httpRequest.headers;
            httpRequest.addMultiValue("Accept-Language", "de,en-US;q=0.7,en;q=0.3", headers);
            httpRequest.addMultiValue("Host", "bpretaillocator.geoapp.me", headers);
            httpRequest.addMultiValue("Referer", "https://bpretaillocator.geoapp.me/?locale=de_AT", headers);
            ConcurrentSkipListSet parsed = StationSets.parseStations(new JSONArray(httpRequest.executeGet()), new StationParser(lng, lat, fuelType, 2));
            ConcurrentSkipListSet stations = StationSets.filterByFuel(parsed, fuelType);
            // The return value is not used; stations is what goes on to the radius filter.
            mergeKnownStations(stations, fuelType, option, false, lat, lng);
            // Twice the requested radius is passed, so a radius of 5 filters at 10.0.
            ConcurrentSkipListSet result = StationSets.filterByRadius(stations, radius * 2.0d, lat, lng);
            if (option) {
                // With option true, only the stations that openNow lets through are kept.
                result = StationSets.openNow(result);
            }
            StationSets.sortStations(result);
            return result;
        } catch (Throwable thrown) {
            // Any failure, checked or not, leaves the method through sneakyThrow, so callers
            // receive the original exception type.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Set createSet() {
        return supportedTypes;
    }

    @Override
    public final Set getSet() {
        return supportedTypes;
    }

    @Override
    public final ListHolder2 buildRecord(PriceRequest priceRequest, FuelType fuelType, double lng, double lat) throws JSONException {
        try {
            FuelType[] allFuelTypes = GasStation2.FUEL_TYPES;
            // The location JSON is fetched by the request's id. It is used twice: once to build
            // the station at the given coordinates, and once to fill in its prices.
            JSONObject locationJson = GasStation2.fetchLocationJson(priceRequest.getId());
            GasStation2 station = GasStation2.fromJson(lat, lng, fuelType, locationJson);
            station.parsePrices(locationJson);
            // A station is returned only if it offers the requested type; otherwise the thrown
            // Exception passes through sneakyThrow unchanged.
            if (station.fuelTypes.contains(fuelType)) {
                return station;
            }
            throw new Exception("not found!");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final boolean isFlagged() {
        return true;
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
