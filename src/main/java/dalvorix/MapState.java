/*
 * Fuel provider for one region. The constructor builds a provider name from a fixed prefix and the
 * region id, then passes the name, id and provider info to a station search that does all of the
 * querying. Queries for fuel types outside the static supported set return an empty set without
 * reaching the search. The region shape is loaded on first request and reused after that.
 */
package dalvorix;

import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

public abstract class MapState extends FuelProvider {
    public static final EnumSet SUPPORTED_TYPES;
    public Region2 cachedRegion = null;
    public final String regionId;
    public final CircleKStationSearch search;

    public MapState(String regionId, String source) {
        super("CircleK_".concat(regionId));
        String name = "CircleK_".concat(regionId);
        this.regionId = regionId;
        ProviderInfo info = ProviderInfo.create("CircleK", source, null);
        this.search = new CircleKStationSearch(regionId, name, info);
    }

    @Override
    public final synchronized Region2 createDefault() {
        // Synchronized so that concurrent first calls load the region only once. If loading
        // throws, the field stays null, null is returned, and the next call tries the load again.
        try {
            if (cachedRegion == null) {
                cachedRegion = RegionPolygons.loadRegion(regionId);
            }
        } catch (Exception e) {
            // The region stays unset when it cannot be loaded
        }
        return cachedRegion;
    }

    @Override
    public final ConcurrentSkipListSet computeSeries(FuelType type, boolean refresh, double lat, double lon, double radius) {
        // Runs before the support check, so the range is recorded even for a fuel type that
        // produces no stations.
        setRange(type, refresh, lat, lon);
        if (!SUPPORTED_TYPES.contains(type)) {
            return StationSets.sortedSetOf(StationSets.EMPTY);
        }
        return search.queryRegion(type, refresh, lat, lon, radius);
    }

    @Override
    public final ConcurrentSkipListSet buildSet(Collection stations, FuelType type, double lat, double lon) {
        return search.queryItems(stations, type, lat, lon);
    }

    @Override
    public final Set createSet() {
        // Returns the shared static set itself, the same one getSet returns.
        return SUPPORTED_TYPES;
    }

    @Override
    public final Set getSet() {
        return SUPPORTED_TYPES;
    }

    @Override
    public final boolean isFlagged() {
        return true;
    }

    static {
        // Filled once, during class initialization, from the supported fuel type array.
        SUPPORTED_TYPES = EnumSet.noneOf(FuelType.class);
        SUPPORTED_TYPES.addAll(Arrays.asList(CircleKTypes.FUEL_TYPES));
    }
}
