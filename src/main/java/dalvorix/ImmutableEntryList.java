/*
 * Presents a RegularEntrySet's flat entries array, where keys and values alternate, as an
 * immutable list of map entries sized by the set's size.
 */
package dalvorix;

import java.util.AbstractMap;
import java.util.Objects;

public final class ImmutableEntryList extends ImmutableList {
    public final RegularEntrySet map;

    public ImmutableEntryList(RegularEntrySet map) {
        super();
        this.map = map;
    }

    @Override // dalvorix.ImmutableList, java.util.List
    public final Object get(int i) {
        Preconditions.checkElementIndex(i, this.map.size);
        // Entry i keeps its key at slot 2i and its value at 2i + 1; for i = 2 those are slots 4
        // and 5.
        Object key = this.map.entries[i + i];
        Objects.requireNonNull(key);
        Object value = this.map.entries[i + i + 1];
        Objects.requireNonNull(value);
        return new AbstractMap.SimpleImmutableEntry(key, value);
    }

    @Override // dalvorix.ImmutableList
    public final boolean isPartialView() {
        return true;
    }

    @Override // java.util.Collection, java.util.List
    public final int size() {
        return this.map.size;
    }
}
