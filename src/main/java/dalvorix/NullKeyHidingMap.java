/*
 * Wraps a Map so that reads treat a null key as absent while writes go straight to the delegate.
 * size subtracts the null-key entry, isEmpty is true when that entry is the only one, and
 * containsKey and get answer false and null for a null key. entrySet and keySet are views filtered
 * through EntryFilters, and containsValue, hashCode and values all work from entrySet, so they see
 * only what that filtered view yields.
 */
package dalvorix;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class NullKeyHidingMap extends ObjectIds implements Map {
    public final Map delegate;
    public NullKeyHidingMap(Map map) {
        super(18);
        this.delegate = map;
    }

    @Override
    public final Object getWrappedMap() {
        return this.delegate;
    }

    @Override
    public final void clear() {
        this.delegate.clear();
    }

    @Override
    public final boolean containsKey(Object obj) {
        return obj != null && this.delegate.containsKey(obj);
    }

    @Override
    public final boolean containsValue(Object obj) {
        Iterator it = ((SetView) entrySet()).iterator();
        it.getClass();
        if (obj == null) {
            while (it.hasNext()) {
                if (((Entry) it.next()).getValue() == null) {
                    return true;
                }
            }
            return false;
        }
        while (it.hasNext()) {
            if (obj.equals(((Entry) it.next()).getValue())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Set entrySet() {
        return StationSets.filteredView(this.delegate.entrySet(), EntryFilters.ENTRY_FILTER);
    }

    @Override
    public final boolean equals(Object obj) {
        return obj != null && ErrorDialogs.mapEquals(obj, this);
    }

    @Override
    public final Object get(Object obj) {
        if (obj == null) {
            return null;
        }
        // Values are cast to List, so a stored non-List value makes get throw ClassCastException.
        return (List) this.delegate.get(obj);
    }

    @Override
    public final int hashCode() {
        return StationSets.hashOfSet(entrySet());
    }

    @Override
    public final boolean isEmpty() {
        Map map = this.delegate;
        // For a delegate holding only {null=a}, isEmpty is true and size is 0; for {null=a, k=b},
        // size is 1.
        return map.isEmpty() || (map.size() == 1 && map.containsKey(null));
    }

    @Override
    public final Set keySet() {
        return StationSets.filteredView(this.delegate.keySet(), EntryFilters.KEY_FILTER);
    }

    @Override
    public final Object put(Object obj, Object obj2) {
        // put, putAll and remove are not filtered, so put(null, v) stores an entry that size, get
        // and containsKey then hide.
        return this.delegate.put(obj, obj2);
    }

    @Override
    public final void putAll(Map map) {
        this.delegate.putAll(map);
    }

    @Override
    public final Object remove(Object obj) {
        return this.delegate.remove(obj);
    }

    @Override
    public final int size() {
        Map map = this.delegate;
        return map.size() - (map.containsKey(null) ? 1 : 0);
    }

    @Override
    public final Collection values() {
        // Each iterator call builds a fresh entrySet view, so this collection reflects later
        // changes to the delegate.
        return new java.util.AbstractCollection() {
            @Override
            public Iterator iterator() {
                return new MapValueIterator(entrySet().iterator());
            }

            @Override
            public int size() {
                return NullKeyHidingMap.this.size();
            }
        };
    }
}
