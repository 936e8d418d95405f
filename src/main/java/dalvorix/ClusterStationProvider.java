/*
 * Serves station searches from a ClusterCache that holds a provider's whole station list. Area
 * searches go to queryRegion, and searches over given stations go to queryItems. The fuel types
 * passed in form a fixed set, returned by both set accessors and checked before each area search.
 * The region outline is loaded by name on first use.
 */
package dalvorix;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * A price service that sends its whole station list at once (Lukoil, INA): the list is kept by a
 * {@link ClusterCache} and searched there by area.
 */
public final class ClusterStationProvider extends FuelProvider {
    public final ClusterCache cache;
    public final String regionName;
    public final Set fuelTypes;
    public Region2 region = null;

    public ClusterStationProvider(final String name, final String regionName, final ClusterCache cache, final FuelType[] fuelTypes) {
        super(name);
        this.cache = cache;
        this.regionName = regionName;
        // EnumSet.copyOf throws on an empty array, so at least one fuel type is needed.
        this.fuelTypes = EnumSet.copyOf(Arrays.asList(fuelTypes));
    }

    @Override
    public final synchronized Region2 createDefault() {
        try {
            // Loaded once under the lock. A failed load is ignored and leaves region null, so
            // later calls retry.
            if (this.region == null) {
                this.region = RegionPolygons.loadRegion(this.regionName);
            }
        } catch (Exception ignored) {
        }
        return this.region;
    }

    @Override
    public final Set createSet() {
        return this.fuelTypes;
    }

    @Override
    public final Set getSet() {
        return this.fuelTypes;
    }

    @Override
    public final ConcurrentSkipListSet computeSeries(final FuelType fuelType, final boolean openOnly, final double longitude, final double latitude, final double radius) {
        // setRange runs even for a fuel type this provider lacks.
        setRange(fuelType, openOnly, longitude, latitude);
        if (!this.fuelTypes.contains(fuelType)) {
            // Unsupported types give an empty set rather than a cache query.
            return StationSets.newSet(StationSets.DEFAULT_ORDER);
        }
        return this.cache.queryRegion(fuelType, openOnly, longitude, latitude, radius);
    }

    @Override
    public final ConcurrentSkipListSet buildSet(final Collection stations, final FuelType fuelType, final double longitude, final double latitude) {
        // The cache takes latitude before longitude, the reverse of this method's order.
        return this.cache.queryItems(stations, fuelType, latitude, longitude);
    }

    @Override
    public final ListHolder2 buildRecord(final PriceRequest request, final FuelType fuelType, final double longitude, final double latitude) {
        final Iterator found = this.buildSet(Collections.singletonList(request), fuelType, longitude, latitude).iterator();
        if (!found.hasNext()) {
            // A request the cache does not find is an error.
            throw new IllegalStateException("not found!");
        }
        return (ListHolder2) found.next();
    }

    @Override
    public final boolean isFlagged() {
        return true;
    }
}
