/*
 * Merges the answers of several station finders into one result. Each observer owns one slot of
 * the model's finder list, stores the result it receives there, then rebuilds the merged result
 * from every slot stamped with the model's current timestamp. The merged result is set on the
 * model's callback, so answers from an older search are ignored.
 */
package dalvorix;

import androidx.lifecycle.Observer;

import java.util.List;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * Receives the result of finder number index and publishes the merged result of all finders of
 * the current search on the model's callback.
 */
public final class FinderObserver implements Observer {
    public final CompositeStationFinder model;
    public final int index;

    public FinderObserver(final CompositeStationFinder model, final int index) {
        this.model = model;
        this.index = index;
    }

    @Override
    public void onChanged(final Object value) {
        final ResultFactory result = (ResultFactory) value;
        final CompositeStationFinder model = this.model;
        // Publishes nothing for a null value, a result from an older search, or a model without a
        // callback.
        if (result == null || result.timestamp != model.timestamp || model.callback == null) {
            return;
        }
        final List slots = model.finderList;
        slots.set(this.index, result);
        final ConcurrentSkipListSet stations = StationSets.newSet(StationSets.DEFAULT_ORDER);
        boolean found = false;
        ResultFactory failed = null;
        // The loop holds the list's lock. Slots from other searches are skipped, and the first
        // slot with an error supplies it: slot 0 with three stations and slot 1 with an error give
        // those three stations plus slot 1's error.
        synchronized (slots) {
            for (final Object slot : slots) {
                final ResultFactory item = (ResultFactory) slot;
                if (item == null || item.timestamp != model.timestamp) {
                    continue;
                }
                if (item.stations != null) {
                    found = true;
                    stations.addAll(item.stations);
                }
                if (item.error != null && failed == null) {
                    failed = item;
                }
            }
        }
        for (final Object station : stations) {
            model.seenIds.add(((PriceRequest) station).getIdString());
        }
        // found is true once any slot had a station set, even an empty one; otherwise the merged
        // result gets null stations.
        final ResultFactory merged = ResultFactory.create(failed != null ? failed.error : null, model.timestamp, found ? stations : null);
        merged.source = failed != null ? failed.source : null;
        merged.longitude = result.longitude;
        merged.latitude = result.latitude;
        model.callback.setValue(merged);
    }
}
