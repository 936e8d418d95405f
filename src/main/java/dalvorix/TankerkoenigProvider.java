/*
 * Looks up fuel station prices from a remote JSON station service, for three fuel types only. Each
 * request path builds an HttpClient with the API key and coordinates. parseStationsResponse then
 * gets the JSON body and turns a non-200 status into a ProviderException. The "stations" array is
 * parsed and filtered by fuel type. buildSet and buildRecord query by station ids, and
 * computeSeries searches around a point. Failures leave unchecked through sneakyThrow.
 */
package dalvorix;

import at.mivania.android.dalvorix.R;

import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ConcurrentSkipListSet;

import org.json.JSONException;
import org.json.JSONObject;

public final class TankerkoenigProvider extends RangeLookup {
    public static final String API_KEY;
    public static final EnumSet SUPPORTED_FUEL_TYPES;
    public static final PurchaseParams PROVIDER_INFO;

    static {
        final AppContext context = AppContext.getInstance();
        // The key is read from the app context's key map when the class loads. If no entry exists,
        // API_KEY is null.
        API_KEY = (String) ((ConcurrentSkipListMap) context.keys).get("tk.key");

        PROVIDER_INFO = new PurchaseParams(
                6,
                ProviderInfo.of(
                        "",
                        "MTS-K über https://tankerkoenig.de",
                        new DataSource(
                                R.raw.tankerkoenig,
                                "Tankerkönig"
                        )
                )
        );

        FuelType[] types2 = {
                FuelType.DIESEL,
                FuelType.SUPER95,
                FuelType.SUPER95E10
        };
        // noneOf followed by addAll yields a set holding exactly the three listed fuel types.
        EnumSet set = EnumSet.noneOf(FuelType.class);
        set.addAll(Arrays.asList(types2));
        SUPPORTED_FUEL_TYPES = set;
    }

    public Region2 cachedSource;

    public TankerkoenigProvider(String tag) {
        super(tag);
    }

    public static JSONObject parseStationsResponse(HttpClient request) throws JSONException {
        String response = request.executeGet();
        // The body is parsed before the status is checked, so a body that is not a JSON object
        // throws JSONException whatever the status.
        JSONObject result = new JSONObject(response);

        // A status other than 200 throws the service's error; a failure while reading the status
        // is ignored and the parsed body is returned.
        try {
            if (request.getHttpConnection().getResponseCode() != 200) {
                String message = result.optString("message");
                Integer code = result.optInt("code");
                String errorMessage = String.format(Locale.getDefault(), "", message, code);
                throw new ProviderException(errorMessage);
            }
        } catch (ProviderException e) {
            throw sneakyThrow(e);
        } catch (Exception e) {
        }

        return result;
    }

    @Override
    public final ConcurrentSkipListSet buildSet(Collection stations, FuelType fuelType, double latitude, double longitude) throws JSONException {
        // No ids means no request: an empty set in the default order is returned at once.
        if (stations.isEmpty()) {
            return StationSets.newSet(StationSets.DEFAULT_ORDER);
        }
        StringBuilder sb = new StringBuilder();
        // Joins the ids with commas, so ids "a" and "b" give "a,b". A comma is added only once the
        // builder already holds text.
        for (PriceRequest station : (Collection<PriceRequest>) stations) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(station.getIdString());
        }

        HttpClient request = new HttpClient(AppContext.serviceUrl("https://creativecommons.tankerkoenig.de/api/v4/stations/ids"), 0);
        LinkedHashMap params = request.params;
        request.addMultiValue("apikey", API_KEY, params);
        request.addMultiValue("lat", Double.toString(latitude), params);
        request.addMultiValue("lng", Double.toString(longitude), params);
        request.addMultiValue("ids", sb.toString(), params);
        // Id lookups get a 20000 ms timeout, while the search in computeSeries gets 15000 ms.
        request.timeoutMs = 20000;
        request.readErrorStream = true;

        JSONObject response = TankerkoenigProvider.parseStationsResponse(request);
        return StationSets.filterByFuel(
                StationSets.parseStations(response.getJSONArray("stations"), new FuelTypeFunction(fuelType, 2)),
                fuelType);
    }

    @Override
    public final ListHolder2 buildRecord(PriceRequest request, FuelType fuelType, final double latitude, final double longitude) throws JSONException {
        try {
            HttpClient httpRequest = new HttpClient(AppContext.serviceUrl("https://creativecommons.tankerkoenig.de/api/v4/stations/ids"), 0);
            LinkedHashMap params = httpRequest.params;
            httpRequest.addMultiValue("apikey", API_KEY, params);
            httpRequest.addMultiValue("lat", Double.toString(latitude), params);
            httpRequest.addMultiValue("lng", Double.toString(longitude), params);
            httpRequest.addMultiValue("ids", request.getIdString(), params);
            httpRequest.timeoutMs = 20000;
            httpRequest.readErrorStream = true;

            JSONObject response = TankerkoenigProvider.parseStationsResponse(httpRequest);
            // Only the first station of the response is used. An empty array makes
            // getJSONObject(0) throw JSONException.
            JSONObject jobj = response.getJSONArray("stations").getJSONObject(0);
            ListHolder2 station = FuelStation.fromJson(jobj, fuelType, false);
            // A station lacking the requested fuel is treated as a failure rather than returned.
            if (!station.isAvailable(fuelType)) {
                throw new Exception("sprittype not found!");
            }

            return station;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final boolean isPrimary() {
        return true;
    }

    @Override
    public final boolean isOptional() {
        return true;
    }

    @Override
    public final Set createSet() {
        return SUPPORTED_FUEL_TYPES;
    }

    @Override
    public final ConcurrentSkipListSet computeSeries(FuelType fuelType, boolean includeDetails, double lng, double lat, double zoom) {
        try {
            // setRange runs before the fuel-type check, so it is recorded even when an unsupported
            // type returns an empty set without a request.
            setRange(fuelType, includeDetails, lng, lat);

            if (!SUPPORTED_FUEL_TYPES.contains(fuelType)) {
                return StationSets.newSet(StationSets.DEFAULT_ORDER);
            }

            HttpClient httpRequest = new HttpClient(AppContext.serviceUrl("https://creativecommons.tankerkoenig.de/api/v4/stations/search"), 0);
            LinkedHashMap params = httpRequest.params;
            String lat1 = Double.toString(lat);
            String lng1 = Double.toString(lng);
            String zoom1 = Double.toString(zoom);
            httpRequest.addMultiValue("apikey", API_KEY, params);
            httpRequest.addMultiValue("lat", lat1, params);
            httpRequest.addMultiValue("lng", lng1, params);
            httpRequest.addMultiValue("", zoom1, params);
            httpRequest.timeoutMs = 15000;
            httpRequest.readErrorStream = true;

            JSONObject response = TankerkoenigProvider.parseStationsResponse(httpRequest);
            // includeDetails picks mode 1 or 0 for FuelTypeFunction; the id lookup in buildSet
            // uses 2.
            return StationSets.filterByFuel(
                    StationSets.parseStations(response.getJSONArray("stations"), new FuelTypeFunction(fuelType, includeDetails ? 1 : 0)),
                    fuelType);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final Region2 createDefault() {
        try {
            // Loaded once and then cached. If loading throws, the exception is dropped and null is
            // returned, and the next call tries again.
            if (cachedSource == null) {
                cachedSource = RegionPolygons.loadRegion("germany");
            }
        } catch (Exception e) {
        }
        return cachedSource;
    }

    @Override
    public final Throwable translateError(Throwable error) {
        return ProviderException.wrap(R.string.germany, "tankerkoenig.de", error);
    }

    @Override
    public final List newList() {
        // Returns a one-element list holding the primary data source of PROVIDER_INFO.
        DataSource source = (DataSource) ((ProviderInfo) PROVIDER_INFO.value).primarySource;
        return Arrays.asList(source);
    }

    @Override
    public final Set getSet() {
        // createSet and getSet return the same static EnumSet instance, so a change made through
        // either is seen by every caller.
        return SUPPORTED_FUEL_TYPES;
    }

    @Override
    public final boolean isFlagged() {
        return true;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable is thrown as it is. The
        // RuntimeException return type lets callers write throw sneakyThrow(e), though the method
        // never returns normally.
        throw (T) thrown;
    }
}
