/*
 * Looks up fuel stations and prices near a point through a remote search service, but only for
 * three supported fuel types, and turns the JSON reply into an ordered station set. searchStations
 * is the one request path. computeSeries, buildRecord and buildSet all call it, and it records the
 * search range on the parent class before anything else. buildRecord finds one station by id in a
 * search around that station. buildSet merges searches around many stations into one set. The
 * region shape is loaded lazily and cached in the provider field.
 */
package dalvorix;

import at.mivania.android.dalvorix.R;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentSkipListSet;

import org.json.JSONArray;

public final class AustriaProvider extends RangeLookup {
    public static final EnumSet FUEL_TYPES;
    public static final ProviderInfo SOURCE;
    /**
     * Cached region, filled by the first createDefault call that loads it; stays null until a load
     * succeeds.
     */
    public Region2 provider;
    public AustriaProvider(final String source) {
        super(source);
    }
    @Override
    public final Throwable translateError(final Throwable e) {
        return ProviderException.wrap(R.string.austria, this.name, e);
    }
    @Override
    public final Region2 createDefault() {
        try {
            if (this.provider == null) {
                this.provider = RegionPolygons.loadRegion("austria");
            }
            return this.provider;
        }
        catch (Exception ex) {
            // A failed load is swallowed and the current cache is returned. That value is null if
            // no earlier load succeeded, so a later call tries again.
            return this.provider;
        }
    }
    @Override
    public final ConcurrentSkipListSet computeSeries(final FuelType fuelType, final boolean openOnly, final double longitude, final double latitude, final double distance) {
        // Searches without a reference point, so both reference coordinates are passed as null.
        return this.searchStations(fuelType, openOnly, longitude, latitude, null, null);
    }
    @Override
    public final List newList() {
        return Collections.singletonList((DataSource) AustriaProvider.SOURCE.source);
    }
    @Override
    public final Set createSet() {
        return AustriaProvider.FUEL_TYPES;
    }
    @Override
    public final Set getSet() {
        return AustriaProvider.FUEL_TYPES;
    }
    @Override
    public final ListHolder2 buildRecord(final PriceRequest station, final FuelType fuelType, final double referenceLongitude, final double referenceLatitude) {
        // Searches around the station's own coordinates, including closed stations. Returns the
        // first result with the same id; Objects.equals means two null ids also match.
        final Iterator iterator = this.searchStations(fuelType, false, station.getLongitude(), station.getLatitude(), referenceLongitude, referenceLatitude).iterator();
        while (iterator.hasNext()) {
            final ListHolder2 candidate = (ListHolder2) iterator.next();
            if (Objects.equals(station.getId(), candidate.getId())) {
                return candidate;
            }
        }
        // Reached only when no result matches, so callers get an exception rather than a null
        // return.
        throw null;
    }
    @Override
    public final ConcurrentSkipListSet buildSet(final Collection collection, final FuelType fuelType, final double referenceLongitude, final double referenceLatitude) {
        // Ids of all input stations. Each search's results are filtered against them, so stations
        // outside the input collection never reach the output.
        final TreeSet set = new TreeSet();
        final Iterator<ListHolder2> iterator = collection.iterator();
        while (iterator.hasNext()) {
            set.add(iterator.next().getId());
        }
        // Maps each id to the best station found so far, in id order. An entry that offers the
        // fuel is final and is never overwritten.
        final TreeMap map = new TreeMap();
        for (final ListHolder2 stationData : (Collection<ListHolder2>) collection) {
            final ListHolder2 gasStation = (ListHolder2) map.get(stationData.getId());
            // Skip the query when a station that already offers this fuel is known
            if (gasStation != null && ((FuelStation2)gasStation).isAvailable(fuelType)) {
                continue;
            }
            // One search per input station that is not yet settled, centred on that station.
            // Example: inputs A and B lie close together and the search around A returns A, B and
            // C. C is dropped because it is not in the input. If the stored B offers the fuel, B's
            // own search is skipped.
            for (final Object result : this.searchStations(fuelType, false, stationData.getLongitude(), stationData.getLatitude(), referenceLongitude, referenceLatitude)) {
                final ListHolder2 stationData2 = (ListHolder2) result;
                if (!set.contains(stationData2.getId())) {
                    continue;
                }
                final ListHolder2 gasStation2 = (ListHolder2) map.get(stationData2.getId());
                if (gasStation2 != null && ((FuelStation2)gasStation2).isAvailable(fuelType)) {
                    continue;
                }
                // Replaces any earlier entry for this id that lacks the fuel, so a later result
                // offering it wins.
                map.put(stationData2.getId(), stationData2);
            }
        }
        final ConcurrentSkipListSet stations = StationSets.newSet(StationSets.DEFAULT_ORDER);
        stations.addAll(map.values());
        return stations;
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
    public final boolean isFlagged() {
        return true;
    }
    public final ConcurrentSkipListSet searchStations(final FuelType fuelType, final boolean openOnly, final double longitude, final double latitude, final Double referenceLongitude, final Double referenceLatitude) {
        try {
            // Runs before the fuel check, so the range is recorded on the parent even when the
            // fuel type is unsupported and an empty set comes back.
            super.setRange(fuelType, openOnly, longitude, latitude);
            if (!AustriaProvider.FUEL_TYPES.contains(fuelType)) {
                return StationSets.newSet(StationSets.DEFAULT_ORDER);
            }
            // Parameters are gathered as multi-values on request.params and sent with the GET
            // below.
            final HttpClient request = new HttpClient(AppContext.serviceUrl("https://api.e-control.at/sprit/1.0/search/gas-stations/by-address"), 0);
            request.addMultiValue("latitude", Double.toString(latitude), request.params);
            request.addMultiValue("longitude", Double.toString(longitude), request.params);
            final int ordinal = fuelType.ordinal();
            String s;
            if (ordinal != 0) {
                if (ordinal != 2) {
                    s = "";
                }
                else {
                    s = "";
                }
            }
            else {
                s = "";
            }
            request.addMultiValue("fuelType", s, request.params);
            // The API expects the inverse: closed stations are excluded when only open ones are wanted
            String s2;
            if (openOnly) {
                s2 = "false";
            }
            else {
                s2 = "true";
            }
            request.addMultiValue("includeClosed", s2, request.params);
            // A 15 second timeout, set after the parameters and before executeGet.
            request.timeoutMs = 15000;
            // The reply must be a JSON array, or the JSONArray constructor throws. The TaskWrapper
            // carries the fuel type and the optional reference point into parsing.
            return StationSets.parseStations(new JSONArray(request.executeGet()), new TaskWrapper(fuelType, referenceLongitude, referenceLatitude));
        } catch (Throwable e) {
            // Any failure, checked or unchecked, leaves unwrapped. The outer throw only lets the
            // method end without a return value.
            throw sneakyThrow(e);
        }
    }
    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
    static {
        // Only these three fuel types are queried; any other type gets an empty set from
        // searchStations. createSet and getSet both return this same shared set.
        FUEL_TYPES = EnumSet.of(FuelType.DIESEL, FuelType.SUPER95, FuelType.ERDGASCNG);
        SOURCE = ProviderInfo.create((String)"", "https://www.spritpreisrechner.at", new DataSource(R.raw.spritpreisrechner, "spritpreisrechner.at"));
    }
}
