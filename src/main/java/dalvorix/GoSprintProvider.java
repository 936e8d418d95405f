/*
 * Supplies Go-Sprint stations for the fuel types that Tankerkoenig does not cover. computeSeries
 * downloads the full station list in one request, parses it with StationParser, merges in known
 * stations, and filters by radius and fuel. For any other fuel type it makes no request and
 * returns only the merged known stations. Checked exceptions leave computeSeries unchecked through
 * sneakyThrow.
 */
package dalvorix;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

import org.json.JSONArray;

public final class GoSprintProvider extends FuelProvider {
    public final static EnumSet supportedFuels = EnumSet.noneOf(FuelType.class);
    public final static ProviderInfo providerInfo = ProviderInfo.create("Go-Sprint", "https://go-sprint.de/tanken/tankstellenfinder.html", null);
    public Region2 region;

    @Override
    public Region2 createDefault() {
        try {
            // Loaded lazily once; if loading fails, region stays null, null is returned, and the
            // next call tries again.
            if (region == null) region = RegionPolygons.loadRegion("germany");
        } catch (Exception ignored) {
        }
        return region;
    }

    public GoSprintProvider(String provider) {
        super(provider);
    }

    static {
        // Every catalog fuel type minus those Tankerkoenig supports.
        supportedFuels.addAll(Arrays.asList(FuelCatalog.ALL_FUEL_TYPES));
        supportedFuels.removeAll(TankerkoenigProvider.SUPPORTED_FUEL_TYPES);
    }

    @Override
    public ConcurrentSkipListSet computeSeries(FuelType fuelType, boolean storeIfNotContained, double fromLat, double fromLon, double kmRadius) {
        try {
            final ConcurrentSkipListSet result = StationSets.newSet(StationSets.DEFAULT_ORDER);
            if (!supportedFuels.contains(fuelType)) {
                // Unsupported fuel: no request is made, and the set starts empty before known
                // stations are merged in.
                return mergeKnownStations(result, fuelType, storeIfNotContained, true, fromLon, fromLat);
            }
            final String url;
            url = AppContext.serviceUrl("https://go-sprint.de/api/v2/stations");

            final HttpClient client = new HttpClient(url, 0);
            final LinkedHashMap headers = client.headers;
            client.addMultiValue("Accept", "application/json, text/plain, */*", headers);
            client.addMultiValue("Accept-Language", "de,en-US;q=0.7,en;q=0.3", headers);
            client.addMultiValue("Host", "go-sprint.de", headers);
            client.addMultiValue("Referer", "https://go-sprint.de/tanken/tankstellenfinder.html", headers);
            // Allows 15 seconds because the whole station list arrives in one response.
            client.timeoutMs = 15000;

            final String json = client.executeGet();
            final JSONArray arr = new JSONArray(json);
            final ConcurrentSkipListSet stations = StationSets.parseStations(arr, new StationParser(fromLat, fromLon, fuelType, 3));
            mergeKnownStations(stations, fuelType, storeIfNotContained, true, fromLon, fromLat);
            return StationSets.filterByFuel(StationSets.filterByRadius(stations, kmRadius, fromLon, fromLat), fuelType);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Set createSet() {
        return supportedFuels;
    }

    @Override
    public Set getSet() {
        return supportedFuels;
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable propagates unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
