package dalvorix;

import java.util.EnumSet;
import java.util.NavigableSet;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * A price service known only by its name: Hem, Orlen and Shell America. The code has only the
 * finders that make these providers, not their search requests or regions, so they cover no area
 * (the region stays null) and are never chosen.
 */
public final class NamedCalculator extends Calculator {
    /** The region, once known. */
    public Region2 delegate = null;

    public NamedCalculator(final String name) {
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
        return this.delegate;
    }

    @Override
    public ConcurrentSkipListSet computeSeries(final FuelType fuelType, final boolean openOnly, final double longitude, final double latitude, final double radius) {
        return StationSets.newSet(StationSets.DEFAULT_ORDER);
    }
}
