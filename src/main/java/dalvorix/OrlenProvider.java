package dalvorix;

import java.util.EnumSet;
import java.util.NavigableSet;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * The Orlen price service (stations: OrlenStation). The code has only the finder that makes this provider, not its
 * request or its region, so it covers no area (its region stays null) and is never chosen.
 */
public final class OrlenProvider extends Calculator {
    /** The region, once known. */
    public Region2 data = null;

    public OrlenProvider(final String name) {
        super(name);
    }

    @Override
    public Set createSet() {
        return EnumSet.noneOf(FuelType.class);
    }

    @Override
    public NavigableSet getRange(final double filter) {
        return StationSets.newSet(StationSets.DEFAULT_ORDER);
    }

    @Override
    public Region2 createDefault() {
        return this.data;
    }

    @Override
    public ConcurrentSkipListSet computeSeries(final FuelType fuelType, final boolean openOnly, final double longitude, final double latitude, final double radius) {
        return StationSets.newSet(StationSets.DEFAULT_ORDER);
    }
}
