/*
 * Fuel price provider for stations in Germany. On first use, computeSeries scrapes the station
 * finder page into a shared map of ids and coordinates. It keeps the stations within the radius
 * and fetches each one's JSON through buildRecord, using a parallel stream on API 24+ or a task
 * runner otherwise. Stations priced for the requested fuel are collected into a sorted set.
 */
package dalvorix;

import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Q1FuelProvider extends RangeLookup {

    public static final EnumSet SUPPORTED_FUEL_TYPES;

    static {
        // Starts empty, adds every fuel type the station class lists, then removes the other
        // provider's types, so only types that provider lacks remain.
        SUPPORTED_FUEL_TYPES = EnumSet.noneOf(FuelType.class);
        SUPPORTED_FUEL_TYPES.addAll(Arrays.asList(Q1Station.FUEL_TYPES));
        SUPPORTED_FUEL_TYPES.removeAll(TankerkoenigProvider.SUPPORTED_FUEL_TYPES);
    }
    public static final ProviderInfo PROVIDER_INFO = ProviderInfo.create("Q1",
        "https://www.q1.eu/de/tankstellen/tankstellenfinder", null);

    /**
     * Filled once from the finder page and reused afterwards; it is checked and filled under
     * synchronized(this).
     */
    public TreeMap stationsById = new TreeMap();
    public Region2 region;


    public Q1FuelProvider(String name) {
        super(name);
    }


    public static JSONObject fetchStationJson(long stationId) throws JSONException {

        HttpClient request = new HttpClient(
            AppContext.serviceUrl("https://www.q1.eu/de/api/tankstellen"), 0);
        LinkedHashMap params = request.params;
        request.addMultiValue("_format", "json", params);
        request.addMultiValue("nid", Long.toString(stationId), params);
        String response = request.executeGet();

        // Only the first element of the returned array is used; an empty array makes getJSONObject
        // throw JSONException.
        return new JSONArray(response).getJSONObject(0);
    }

    @Override

    public final Region2 createDefault() {
        // A load failure is swallowed and region stays null, so the next call tries again.
        try {
            if (region == null) {
                region = RegionPolygons.loadRegion("germany");
            }
        } catch (Exception e) {
        }

        return region;
    }
    @Override

    public final ConcurrentSkipListSet computeSeries(FuelType fuelTypes,
        boolean interpolate, double latitude, double longitude,
        double maxRadiusMeters) {
        setRange(fuelTypes, interpolate, latitude, longitude);

        TreeMap m;
        synchronized (this) {
            if (stationsById.isEmpty()) {
                // Flag 32 is Pattern.DOTALL, so the lazy groups can span line breaks; each match
                // gives id, latitude and longitude as text.
                Matcher matcher = Pattern.compile(
                    "data-id=\"(.*?)\" data-lat=\"(.*?)\" data-lng=\"(.*?)\"",
                    32)
                    .matcher(new HttpClient(AppContext.serviceUrl("https://www.q1.eu/de/tankstellen/tankstellenfinder"), 0).executeGet());

                while (matcher.find()) {
                    StationEntry entry = new StationEntry(
                        matcher.group(1),
                        Double.parseDouble(matcher.group(2)),
                        Double.parseDouble(matcher.group(3)));
                    stationsById.put(entry.hash, entry);
                }
            }

            // Later calls skip the scrape once the map holds entries; if the page yielded no
            // matches, the map stays empty and the next call scrapes again.
            m = stationsById;
        }

        ConcurrentSkipListSet list = StationSets.newSet(StationSets.DEFAULT_ORDER);
        List proxies = Collections.synchronizedList(new ArrayList());

        for (StationEntry stationInfo : (Collection<StationEntry>) m.values()) {
            if (GeoUtils2.distance(
                latitude,
                longitude,
                stationInfo.getLongitude(),
                stationInfo.getLatitude())
                <= maxRadiusMeters) {
                proxies.add(stationInfo);
            }
        }

        if (Build.VERSION.SDK_INT >= 24) {
            proxies
                .parallelStream()
                .forEach(new StationCollector(this, list, fuelTypes, latitude, longitude));
        } else {
            RequestBuilder taskManager = new RequestBuilder(1, false);

            for (Object stationInfo_ : proxies) {
                StationEntry stationInfo = (StationEntry) stationInfo_;
                taskManager.addCallable(
                    new FetchTask(this, list, stationInfo, fuelTypes, latitude, longitude)
                );
            }

            // All fetches are queued first, then run and awaited before the set is filtered.
            taskManager.runTasks();
            taskManager.awaitTasks();
        }

        list = StationSets.filterByFuel(StationSets.filterByFuel(list, fuelTypes), fuelTypes);
        // With interpolate set, the result is narrowed further by StationSets.openNow.
        return interpolate ? StationSets.openNow(list) : list;
    }
    @Override

    public final Set getSet()
    {
        return SUPPORTED_FUEL_TYPES;
    }
    @Override
    public final boolean isFlagged()
    {
        return true;
    }
    @Override
    public final Set createSet()
    {
        return SUPPORTED_FUEL_TYPES;
    }

    @Override

    public final ListHolder2 buildRecord(PriceRequest stationInfo, FuelType fuelTypes,
        double latitude, double longitude)
        throws JSONException {
try {
    JSONObject json = fetchStationJson(stationInfo.getId());
    stationInfo.getId();

    Q1Station station = Q1Station.fromJson(stationInfo.getLatitude(), stationInfo
.getLongitude(), json, fuelTypes,
        longitude,
        latitude);

    station.complete();
    // A station without a price for the requested fuel is treated as a failure and rethrown like
    // any other error.
    if (!station.hasPrice(fuelTypes)) {
        throw new Exception("no sprit price!");
    } else {
        return station;
    }
} catch (Throwable thrown) {

    // sneakyThrow never returns; the original throwable, checked or not, propagates unchanged
    // without being wrapped.
    throw sneakyThrow(thrown);
}
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
