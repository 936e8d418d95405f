/*
 * Orders MatchingProvider objects by ascending priority. kind is stored, but the comparison
 * ignores it, so every kind sorts the same way.
 */
package dalvorix;

import java.util.Comparator;

/**
 * Kind 2: address search services by priority, lowest first.
 */
public final class IndexedComparator implements Comparator {
    public final int kind;

    public IndexedComparator(final int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(final Object first, final Object second) {
        return Integer.compare(((MatchingProvider) first).priority, ((MatchingProvider) second).priority);
    }
}
