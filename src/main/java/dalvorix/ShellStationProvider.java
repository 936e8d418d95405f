/*
 * Fuel price provider that fetches stations inside a latitude and longitude box from a remote
 * locator API and turns the JSON into a sorted, filtered station set. Supported types come from
 * Station2.fuelTypes4 at class load. computeSeries narrows them for points in Austria or Germany
 * by removing the types those two providers list. createDefault lazily loads the region polygons,
 * and buildRecord fetches a single station by id. Failures in either fetch path are rethrown
 * unchanged through sneakyThrow.
 */
package dalvorix;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShellStationProvider extends FuelProvider {

    /**
     * Shared and mutable: getSet and createSet both return this same object, so computeSeries
     * copies it before removing types.
     */
    public static final EnumSet<FuelType> FUEL_TYPES = EnumSet.noneOf(FuelType.class);
    public static final ProviderInfo SOURCE_INFO;

    static {
        ShellStationProvider.FUEL_TYPES.addAll(Arrays.asList(Station2.fuelTypes4));
        SOURCE_INFO = ProviderInfo.create("Shell", "https://www.shell.de/autofahrer/shell-station-locator.html", null);
    }

    public PolygonParser countryRegions;

    public ShellStationProvider(String name) {
        super(name);
    }

    @Override
    public final Region2 createDefault() {
        try {
            // Built once and then cached. If any region fails to load, the exception is swallowed,
            // null is returned and the next call tries again.
            if (this.countryRegions == null) {
                this.countryRegions = new PolygonParser(new Region2[]{RegionPolygons.loadRegion("austria"), RegionPolygons.loadRegion(""), RegionPolygons.loadRegion("croatia"), RegionPolygons.loadRegion("czech_republic"), RegionPolygons.loadRegion("denmark"), RegionPolygons.loadRegion("germany"), RegionPolygons.loadRegion("great_britain"), RegionPolygons.loadRegion("hungary"), RegionPolygons.loadRegion("luxembourg"), RegionPolygons.loadRegion("netherlands"), RegionPolygons.loadRegion("norway"), RegionPolygons.loadRegion("poland"), RegionPolygons.loadRegion("slovakia"), RegionPolygons.loadRegion("slovenia"), RegionPolygons.loadRegion("sweden"), RegionPolygons.loadRegion("switzerland"), RegionPolygons.loadRegion("turkey")});
            }
        }
        catch(Exception ignored) {
        }
        return this.countryRegions;
    }

    @Override
    public final boolean isFlagged() {
        return true;
    }

    @Override
    public final ConcurrentSkipListSet computeSeries(FuelType type, boolean sortByDistance, double longitude, double latitude, double distance) {
        try {
            // Runs before the region check, so it applies even when the method returns early.
            this.setRange(type, sortByDistance, longitude, latitude);
            EnumSet<FuelType> fuelTypes = EnumSet.copyOf(FUEL_TYPES);
            try {
                // Austria is tested first, and Germany only if the point lies outside it. If
                // loading a region throws, the full type set is kept.
                final Region2 austria = RegionPolygons.loadRegion("austria");
                if(austria.contains(new GeoCoordinate((float)longitude, (float)latitude))) {
                    fuelTypes.removeAll(AustriaProvider.FUEL_TYPES);
                }
                else if(RegionPolygons.loadRegion("germany").contains(new GeoCoordinate((float)longitude, (float)latitude))) {
                    fuelTypes.removeAll(TankerkoenigProvider.SUPPORTED_FUEL_TYPES);
                }
            }
            catch(Exception ignored) {
            }

            // A requested type that was removed above, or never supported, gets a new set from
            // StationSets.newSet without any network call.
            if(!fuelTypes.contains(type)) {
                return StationSets.newSet(StationSets.DEFAULT_ORDER);
            }
            double longDelta = GeoMath.longitudeDelta(distance, latitude);
            // Half-height of the box in degrees. For example, distance 5.55 gives 0.05, so
            // latitude 48.2 spans 48.15 to 48.25. The half-width comes from
            // GeoMath.longitudeDelta, which also depends on latitude.
            double latDelta = distance / 111.0;
            HttpClient client = new HttpClient(AppContext.serviceUrl("https://shellgsllocator.geoapp.me/api/v2/locations/within_bounds"), 0);
            LinkedHashMap params = client.params;
            // The bounds go in as min latitude, min longitude, max latitude and max longitude, in
            // that order. The Referer entry below goes to client.headers rather than to the
            // parameters.
            client.addMultiValue("", Double.toString(latitude - latDelta), params);
            client.addMultiValue("", Double.toString(longitude - longDelta), params);
            client.addMultiValue("", Double.toString(latitude + latDelta), params);
            client.addMultiValue("", Double.toString(longitude + longDelta), params);
            client.addMultiValue("driving_distances", "false", params);
            client.addMultiValue("locale", "", params);
            client.addMultiValue("format", "json", params);
            client.addMultiValue("Referer", "https://shellgsllocator.geoapp.me/?locale=de_DE", client.headers);
            String body = client.executeGet();
            JSONObject j = new JSONObject(body);
            // Each element of the locations array is parsed by a StationParser carrying the
            // requested type and the query point. A missing locations key throws JSONException.
            ConcurrentSkipListSet set = StationSets.parseStations(j.getJSONArray("locations"), new StationParser(type, longitude, latitude, 9));
            StationSets.sortStations(set);
            // When the flag is true, the sorted set first passes through StationSets.openNow.
            // Either way, the result is then filtered to the requested type.
            return StationSets.filterByFuel(sortByDistance ? StationSets.openNow(set) : set, type);
        }
        catch(Throwable thrown) {
            // IOException, JSONException and runtime errors all reach the caller as their own
            // type, not wrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Set<FuelType> getSet() {
        return FUEL_TYPES;
    }

    @Override
    public final Set<FuelType> createSet() {
        return FUEL_TYPES;
    }

    @Override
    public final ListHolder2 buildRecord(final PriceRequest data, final FuelType type, final double longitude, final double latitude) throws JSONException {
        try {
            final FuelType[] fuelTypes = Station2.fuelTypes4;
            final JSONObject j = Station2.fetchStationJson(data.getIdString());
            // parseStation takes latitude before longitude, the reverse of this method's parameter
            // order.
            Station2 station = Station2.parseStation(latitude, longitude, type, j);
            station.parseDetails(j);
            // A station that exists but lacks the requested type ends in an Exception with the
            // message not found!, rethrown unchanged.
            if(station.fuelTypes.contains(type)) {
                return station;
            }
            throw new Exception("not found!");
        }
        catch(Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is. At the
        // call sites T is inferred as RuntimeException, so no throws clause is needed, and the
        // return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
