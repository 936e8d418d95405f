/*
 * Holds a global PriorityQueue of providers, ordered by `IndexedComparator(2)` and filled once at
 * class load with five providers. One of them, the `ConfigurableProvider`, has `enabled` set to
 * false. `findMatching` returns the first provider in the queue's iteration order whose `matches`
 * accepts the context.
 */
package dalvorix;

import android.content.Context;

import java.util.Arrays;
import java.util.PriorityQueue;

public abstract class ProviderRegistry {

    public static final PriorityQueue<MatchingProvider> providers = new PriorityQueue<MatchingProvider>(8, new IndexedComparator(2));

    static {
        StandardProvider defaultProvider = new StandardProvider(0);
        final ConfigurableProvider provider = new ConfigurableProvider();

        provider.enabled = false;

        providers.addAll(Arrays.asList(new MatchingProvider[]{
            defaultProvider,
            provider,
            new StandardProvider(2),
            new StandardProvider(3),
            new StandardProvider(1)
        }));
    }

    /**
     * Returns the first provider in iteration order that matches the request, or null.
     */
    public static MatchingProvider findMatching(final Context request) {
        // A PriorityQueue iterator follows the heap's internal layout, not the comparator's full
        // order; only the head is guaranteed to be the least element.
        for (MatchingProvider provider : providers) {
            if (provider.matches(request)) {
                return provider;
            }
        }
        return null;
    }

}
