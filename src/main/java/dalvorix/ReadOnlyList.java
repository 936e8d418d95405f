/*
 * Abstract read-only List whose index-based add, addAll, remove and set all throw
 * UnsupportedOperationException. Equality, hashing and searches are computed by walking its own
 * iterators. Forward iteration comes from a CountingIterator starting at 0. List iterators come
 * from ReadOnlyListIterator at any start position, which lets lastIndexOf walk backwards from
 * size(). subList wraps this list and the given bounds in a SubList.
 */
package dalvorix;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public abstract class ReadOnlyList extends ReadOnlyCollectionBase implements List {

    public ReadOnlyList() {}

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof List)) {
            return false;
        }
        Collection collection = (Collection) obj;
        // Sizes are compared first, so the other iterator is advanced at most size() times.
        if (size() != collection.size()) {
            return false;
        }
        Iterator other = collection.iterator();
        Iterator it = iterator();
        while (it.hasNext()) {
            if (!Preconditions2.areEqual(it.next(), other.next())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Iterator it = iterator();
        int i = 1;
        while (it.hasNext()) {
            Object next = it.next();
            // Follows the List hash rule, with null counting as 0: for [1, 2], 31 + 1 = 32, then
            // 32 * 31 + 2 = 994.
            i = (i * 31) + (next != null ? next.hashCode() : 0);
        }
        return i;
    }

    @Override
    public int indexOf(Object obj) {
        Iterator it = iterator();
        int i = 0;
        while (true) {
            if (!it.hasNext()) {
                return -1;
            }
            if (Preconditions2.areEqual(it.next(), obj)) {
                return i;
            }
            i++;
        }
    }

    @Override
    public final Iterator iterator() {
        return new CountingIterator(0, this);
    }

    @Override
    public int lastIndexOf(Object obj) {
        ListIterator listIterator = listIterator(size());
        while (listIterator.hasPrevious()) {
            if (Preconditions2.areEqual(listIterator.previous(), obj)) {
                // After previous() returns the match, nextIndex() is that element's index: for [a,
                // b, a], looking up a returns 2.
                return listIterator.nextIndex();
            }
        }
        return -1;
    }

    @Override
    public final ListIterator listIterator() {
        return new ReadOnlyListIterator(this, 0);
    }

    @Override
    public final boolean addAll(int i, Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final void add(int i, Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final Object remove(int i) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final Object set(int i, Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public List subList(int i, int i2) {
        return new SubList(this, i, i2);
    }

    @Override
    public final ListIterator listIterator(int i) {
        return new ReadOnlyListIterator(this, i);
    }

    public ReadOnlyList(int i) {}
}
