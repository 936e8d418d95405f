/*
 * Wraps one entry together with a collector bound to the provider, the shared result set, the fuel
 * type and the position, so each entry can be submitted to an executor as its own Callable.
 */
package dalvorix;

import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * Loads one Q1 station into the result set (older platforms, without parallel streams).
 */
public final class FetchTask implements Callable {
    public final StationCollector collector;
    public final Object entry;

    public FetchTask(final Q1FuelProvider provider, final ConcurrentSkipListSet results, final Object entry, final FuelType fuelType,
                     final double latitude, final double longitude) {
        this.collector = new StationCollector(provider, results, fuelType, latitude, longitude);
        this.entry = entry;
    }

    @Override
    public Object call() {
        // The return value is always null; a future of this task only signals completion.
        this.collector.accept(this.entry);
        return null;
    }
}
