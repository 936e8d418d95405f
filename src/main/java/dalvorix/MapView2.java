/*
 * Presents an ArrayHashMap as a Set whose behaviour is chosen on each call by the mode field, so
 * one class serves as both the entry set and the key set of the same map. Size, emptiness,
 * membership and iteration read the map directly. Clear and remove change the map in place, so
 * edits made through the view show in the map at once. Adding is never possible: add and addAll
 * end by throwing UnsupportedOperationException in both modes. The bulk removeAll and retainAll
 * first ask the map to confirm it is mutable and then use the superclass implementations.
 */
package dalvorix;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

// mode 0 views the map's entries, any other mode its keys
public final class MapView2 extends AbstractSetBase {
    public final int mode;
    public final ArrayHashMap map;

    public MapView2(ArrayHashMap arrayHashMap, int mode) {
        super(0);
        this.mode = mode;
        this.map = arrayHashMap;
    }

    @Override
    public final boolean add(Object obj) {
        switch (this.mode) {
            case 0:
                // The cast throws ClassCastException for a non-entry argument before the parameter
                // check runs; whatever the argument, the method ends in
                // UnsupportedOperationException.
                Preconditions2.checkParameterNotNull("element", (Map.Entry) obj);
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final int getSize() {
        switch (this.mode) {
            case 0:
                // Both modes report the map's size, because a map holds exactly one entry per key.
                return this.map.size;
            default:
                return this.map.size;
        }
    }

    @Override
    public final boolean addAll(Collection collection) {
        switch (this.mode) {
            case 0:
                Preconditions2.checkParameterNotNull("elements", collection);
                throw new UnsupportedOperationException();
            default:
                Preconditions2.checkParameterNotNull("elements", collection);
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void clear() {
        switch (this.mode) {
            case 0:
                this.map.clear();
                return;
            default:
                this.map.clear();
                return;
        }
    }

    @Override
    public final boolean contains(Object obj) {
        boolean containsKey;
        switch (this.mode) {
            case 0:
                // A non-entry object yields false instead of an exception, so asking the entry
                // view about a plain key simply answers no.
                boolean z = obj instanceof Map.Entry;
                if (!z) {
                    containsKey = false;
                    break;
                } else {
                    Map.Entry entry = (Map.Entry) obj;
                    containsKey = this.map.containsEntry(entry);
                    break;
                }
            default:
                containsKey = this.map.containsKey(obj);
                break;
        }
        return containsKey;
    }

    @Override
    public boolean containsAll(Collection collection) {
        switch (this.mode) {
            case 0:
                Preconditions2.checkParameterNotNull("elements", collection);
                // Entry mode hands the whole collection to the map in one call; key mode uses the
                // superclass version.
                return this.map.containsAllEntries(collection);
            default:
                return super.containsAll(collection);
        }
    }

    @Override
    public final boolean isEmpty() {
        switch (this.mode) {
            case 0:
                return this.map.isEmpty();
            default:
                return this.map.isEmpty();
        }
    }

    @Override
    public final Iterator iterator() {
        switch (this.mode) {
            case 0:
                ArrayHashMap arrayHashMap = this.map;
                // getClass() only dereferences the map, so a null map fails here with
                // NullPointerException; the iterator is built with 0 here and with 1 in the key
                // branch.
                arrayHashMap.getClass();
                return new MapIterator(arrayHashMap, 0);
            default:
                ArrayHashMap arrayHashMap2 = this.map;
                arrayHashMap2.getClass();
                return new MapIterator(arrayHashMap2, 1);
        }
    }

    @Override
    public final boolean remove(Object obj) {
        boolean z;
        switch (this.mode) {
            case 0:
                if (obj instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) obj;
                    ArrayHashMap arrayHashMap = this.map;
                    arrayHashMap.getClass();
                    // Mutability is checked before the lookup, so the check applies even when the
                    // entry is absent.
                    arrayHashMap.checkIsMutable();
                    int h = arrayHashMap.indexOfKey(entry.getKey());
                    if (h >= 0) {
                        Object[] objArr = arrayHashMap.values;
                        Preconditions2.checkNotNull(objArr);
                        // The entry is removed only when its key is present and the stored value
                        // matches. With the map {a=1}, removing a=1 returns true, while removing
                        // a=2 returns false and leaves the map unchanged.
                        if (Preconditions2.areEqual(objArr[h], entry.getValue())) {
                            arrayHashMap.removeAt(h);
                            z = true;
                        } else {
                            z = false;
                        }
                    } else {
                        z = false;
                    }
                    return z;
                }
                return false;
            default:
                ArrayHashMap arrayHashMap2 = this.map;
                arrayHashMap2.checkIsMutable();
                int h2 = arrayHashMap2.indexOfKey(obj);
                // Any negative index, not only -1, ends as false through the else branch, so the
                // result is true only after removeAt has run.
                boolean z2 = h2 != -1;
                if (h2 >= 0) {
                    arrayHashMap2.removeAt(h2);
                } else {
                    z2 = false;
                }
                return z2;
        }
    }

    @Override
    public final boolean removeAll(Collection collection) {
        switch (this.mode) {
            case 0:
                Preconditions2.checkParameterNotNull("elements", collection);
                // The mutability check runs before any element is examined, so it applies even
                // when the collection is empty or matches nothing.
                this.map.checkIsMutable();
                return super.removeAll(collection);
            default:
                Preconditions2.checkParameterNotNull("elements", collection);
                this.map.checkIsMutable();
                return super.removeAll(collection);
        }
    }

    @Override
    public final boolean retainAll(Collection collection) {
        switch (this.mode) {
            case 0:
                Preconditions2.checkParameterNotNull("elements", collection);
                this.map.checkIsMutable();
                return super.retainAll(collection);
            default:
                Preconditions2.checkParameterNotNull("elements", collection);
                this.map.checkIsMutable();
                return super.retainAll(collection);
        }
    }
}
