/*
 * LinkedHashMap in access order that drops the least recently used entry once it holds more than
 * maxEntries.
 */
package dalvorix;

import java.util.LinkedHashMap;
import java.util.Map;

public class ys0 extends LinkedHashMap {
    public final int maxEntries;

    public ys0(int maxEntries) {
        super(checkedCapacity(maxEntries), 0.6F, true);
        this.maxEntries = maxEntries;
    }

    // Rejects a negative size before the map is created.
    private static int checkedCapacity(int maxEntries) {
        if (maxEntries < 0) {
            throw new IllegalArgumentException(Messages.withValue(maxEntries, "capacity must not be negative: "));
        }
        // Sized so maxEntries entries fit under the 0.6 load factor. maxEntries 0 gives capacity
        // 2, and then every put evicts the new entry at once.
        return (int) (maxEntries / 0.6F) + 2;
    }

    @Override // java.util.LinkedHashMap
    public boolean removeEldestEntry(Map.Entry entry) {
        return size() > this.maxEntries;
    }
}
