/*
 * Log filter that passes an entry list only when the logger level lies within the configured
 * bounds, the matching option bit is enabled and the key-value list satisfies the matcher. The
 * indexed form also needs the index filter to accept the position. The inverted flag flips the
 * result only for lists that contain the matcher's key.
 */
package dalvorix;

import java.util.ArrayList;
import java.util.List;

public final class ListMatchFilter extends LevelFilter {
    public final EntryMatcher matcher;
    public final boolean inverted;

    public ListMatchFilter(FilterConfig configuration, EntryMatcher matcher, boolean inverted) {
        super(configuration);
        this.matcher = matcher;
        this.inverted = inverted;
    }

    @Override
    public final boolean matchesAt(ArrayList entries, byte loggerLevel) {
        // Option bit 2 gates the list form, and option bit 3 gates the indexed form.
        return this.minLevel <= loggerLevel && this.maxLevel >= loggerLevel && this.options.isEnabled(2) && this.matchesList(entries);
    }

    @Override
    public final boolean matchesAtIndex(List entries, byte loggerLevel, int index) {
        return this.minLevel <= loggerLevel && this.maxLevel >= loggerLevel && this.options.isEnabled(3) && this.indexFilter.accepts(index) && this.matchesList(entries);
    }

    // Lists without an entry for the matcher's key always pass.
    public final boolean matchesList(List entries) {
        EntryMatcher matcher = this.matcher;
        matcher.getClass();
        int size = entries.size();

        for(int i = 0; i < size; ++i) {
            // The first entry whose key hash equals the matcher's starts a second scan from index
            // 0, so a matching pair may sit before or after it. For example, with entries [a, b]
            // that both carry the key, where only b matches, the list passes.
            if (ByteUtils.areEqual(matcher.keyHash, ((KeyValuePair) entries.get(i)).keyHash)) {
                size = entries.size();

                for(i = 0; i < size; ++i) {
                    if (matcher.matches((KeyValuePair) entries.get(i))) {
                        return !this.inverted;
                    }
                }

                // Nothing matched, so the list is rejected, or accepted when inverted.
                return this.inverted;
            }
        }

        return true;
    }
}
