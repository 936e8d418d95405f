package dalvorix;

import java.util.EnumSet;
import java.util.NavigableSet;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * The price service named "Hem". The code has only the finder that makes this provider, not its
 * request or its region, so it covers no area (its region stays null) and is never chosen.
 */
public final class NavigationItem extends Calculator {
    /** The region, once known. */
    public Region2 parent = null;

    public NavigationItem(final String name) {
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
        return this.parent;
    }

    @Override
    public ConcurrentSkipListSet computeSeries(final FuelType fuelType, final boolean openOnly, final double longitude, final double latitude, final double radius) {
        return StationSets.newSet(StationSets.DEFAULT_ORDER);
    }
}
