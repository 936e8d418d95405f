/*
 * NavigableSet view over the keys of a NavigableMap held by a MapBasedMultimap. Lookups such as
 * ceiling and floor forward to the map's key methods. Range and descending views wrap the matching
 * NavigableMap view in a new NavigableKeySet with the same owner, so they stay backed by the same
 * entries. pollFirst and pollLast remove through iterators, which keeps removal inside the key-set
 * machinery.
 */
package dalvorix;

import java.util.Iterator;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.SortedMap;
import java.util.SortedSet;

public final class NavigableKeySet extends SortedKeySet implements NavigableSet {
    public final MapBasedMultimap owner;

    /**
     * The map parameter's type is what makes the NavigableMap casts in the methods below hold.
     */
    public NavigableKeySet(MapBasedMultimap multimap, NavigableMap map) {
        super(multimap, map);
        this.owner = multimap;
    }

    @Override // dalvorix.SortedKeySet
    public final SortedMap getBackingMap() {
        return (NavigableMap) ((SortedMap) this.map);
    }

    @Override
    public final Object ceiling(Object e) {
        // Example with keys {1, 3, 5}: ceiling(2) is 3, floor(4) is 3, and higher(5) and lower(1)
        // are null.
        return ((NavigableMap) ((SortedMap) this.map)).ceilingKey(e);
    }

    @Override
    public final Iterator descendingIterator() {
        return ((KeySet) descendingSet()).iterator();
    }

    @Override
    public final NavigableSet descendingSet() {
        // The descending view is a new key set over the map's reversed view, so its first key is
        // this set's last.
        NavigableMap map = ((NavigableMap) ((SortedMap) this.map)).descendingMap();
        MapBasedMultimap multimap = this.owner;
        NavigableKeySet size = new NavigableKeySet(multimap, map);
        return size;
    }

    @Override
    public final Object floor(Object e) {
        return ((NavigableMap) ((SortedMap) this.map)).floorKey(e);
    }

    @Override
    public final SortedSet headSet(Object toElement) {
        // Follows SortedSet rules: headSet excludes toElement, tailSet includes fromElement, and
        // subSet includes the lower bound but not the upper.
        return headSet(toElement, false);
    }

    @Override
    public final Object higher(Object e) {
        return ((NavigableMap) ((SortedMap) this.map)).higherKey(e);
    }

    @Override
    public final Object lower(Object e) {
        return ((NavigableMap) ((SortedMap) this.map)).lowerKey(e);
    }

    @Override
    public final Object pollFirst() {
        // Returns null on an empty set; otherwise it takes the smallest key and removes it through
        // the iterator.
        KeySetIterator iterator = (KeySetIterator) iterator();
        if (iterator.hasNext()) {
            Object next = iterator.next();
            iterator.remove();
            return next;
        } else {
            return null;
        }
    }

    @Override
    public final Object pollLast() {
        // Same as pollFirst but over the descending view, so it removes the largest key.
        Iterator iterator = descendingIterator();
        if (iterator.hasNext()) {
            Object next = iterator.next();
            iterator.remove();
            return next;
        } else {
            return null;
        }
    }

    @Override
    public final SortedSet subSet(Object fromElement, Object toElement) {
        return subSet(fromElement, true, toElement, false);
    }

    @Override
    public final SortedSet tailSet(Object fromElement) {
        return tailSet(fromElement, true);
    }

    @Override
    public final NavigableSet headSet(Object toElement, boolean inclusive) {
        NavigableMap map = ((NavigableMap) ((SortedMap) this.map)).headMap(toElement, inclusive);
        NavigableKeySet navigableKeySet = new NavigableKeySet(this.owner, map);
        return navigableKeySet;
    }

    @Override
    public final NavigableSet subSet(Object fromElement, boolean fromInclusive, Object toElement, boolean toInclusive) {
        NavigableMap map = ((NavigableMap) ((SortedMap) this.map)).subMap(fromElement, fromInclusive, toElement, toInclusive);
        NavigableKeySet navigableKeySet = new NavigableKeySet(this.owner, map);
        return navigableKeySet;
    }

    @Override
    public final NavigableSet tailSet(Object fromElement, boolean inclusive) {
        NavigableMap map = ((NavigableMap) ((SortedMap) this.map)).tailMap(fromElement, inclusive);
        NavigableKeySet navigableKeySet = new NavigableKeySet(this.owner, map);
        return navigableKeySet;
    }
}
