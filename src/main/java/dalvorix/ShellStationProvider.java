package dalvorix;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShellStationProvider extends FuelProvider {

    public static final EnumSet<FuelType> FUEL_TYPES = EnumSet.noneOf(FuelType.class);
    public static final SourceInfo SOURCE_INFO;

    static {
        ShellStationProvider.FUEL_TYPES.addAll(Arrays.asList(Station2.fuelTypes4));
        SOURCE_INFO = SourceInfo.create("Shell", "https://www.shell.de/autofahrer/shell-station-locator.html", null);
    }

    public PolygonParser countryRegions;

    public ShellStationProvider(String name) {
        super(name);
    }

    @Override
    public final Region2 createDefault() {
        try {
            if (this.countryRegions == null) {
                this.countryRegions = new PolygonParser(new Region2[]{RegionProvider.loadRegion("austria"), RegionProvider.loadRegion(""), RegionProvider.loadRegion("croatia"), RegionProvider.loadRegion("czech_republic"), RegionProvider.loadRegion("denmark"), RegionProvider.loadRegion("germany"), RegionProvider.loadRegion("great_britain"), RegionProvider.loadRegion("hungary"), RegionProvider.loadRegion("luxembourg"), RegionProvider.loadRegion("netherlands"), RegionProvider.loadRegion("norway"), RegionProvider.loadRegion("poland"), RegionProvider.loadRegion("slovakia"), RegionProvider.loadRegion("slovenia"), RegionProvider.loadRegion("sweden"), RegionProvider.loadRegion("switzerland"), RegionProvider.loadRegion("turkey")});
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
            this.setRange(type, sortByDistance, longitude, latitude);
            EnumSet<FuelType> fuelTypes = EnumSet.copyOf(FUEL_TYPES);
            try {
                final Region2 austria = RegionProvider.loadRegion("austria");
                if(austria.contains(new GeoCoordinate((float)longitude, (float)latitude))) {
                    fuelTypes.removeAll(AustriaProvider.FUEL_TYPES);
                }
                else if(RegionProvider.loadRegion("germany").contains(new GeoCoordinate((float)longitude, (float)latitude))) {
                    fuelTypes.removeAll(ExcludedFuels.SUPPORTED_FUEL_TYPES);
                }
            }
            catch(Exception ignored) {
            }

            if(!fuelTypes.contains(type)) {
                return StationSets.toSet(StationSets.EMPTY);
            }
            double longDelta = GeoMath.longitudeDelta(distance, latitude);
            double latDelta = distance / 111.0;
            HttpFetcher client = new HttpFetcher("https://shellgsllocator.geoapp.me/api/v2/locations/within_bounds", 0);
            LinkedHashMap params = client.params;
            client.put("", Double.toString(latitude - latDelta), params);
            client.put("", Double.toString(longitude - longDelta), params);
            client.put("", Double.toString(latitude + latDelta), params);
            client.put("", Double.toString(longitude + longDelta), params);
            client.put("driving_distances", "false", params);
            client.put("locale", "", params);
            client.put("format", "json", params);
            client.put("Referer", "https://shellgsllocator.geoapp.me/?locale=de_DE", client.headers);
            String body = client.executeGet();
            JSONObject j = new JSONObject(body);
            ConcurrentSkipListSet set = StationSets.parseAll(j.getJSONArray("locations"), new StationParser(type, longitude, latitude, 9));
            StationSets.sortInPlace(set);
            return StationSets.filterByType(sortByDistance ? StationSets.sorted(set) : set, type);
        }
        catch(Throwable thrown) {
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
    public final GasStation buildRecord(final StationData data, final FuelType type, final double longitude, final double latitude) throws JSONException {
        try {
            final FuelType[] fuelTypes = Station2.fuelTypes4;
            final JSONObject j = Station2.fetchStationJson(data.getStationId());
            Station2 station = Station2.parseStation(latitude, longitude, type, j);
            station.parseDetails(j);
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
        throw (T) thrown;
    }
}
