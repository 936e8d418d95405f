/*
 * List view that applies a ValueTransformer to an element of a backing list whenever it is read or
 * removed; size, emptiness and range removal go straight to the backing list. set and add are not
 * overridden, so AbstractList rejects them with UnsupportedOperationException.
 */
package dalvorix;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class TransformedList extends AbstractList implements RandomAccess, Serializable {

    public final List list;
    public final ValueTransformer transformer;

    public TransformedList(List list, ValueTransformer function) {
        // getClass throws NullPointerException for a null list before any field is set.
        list.getClass();
        this.list = list;
        this.transformer=function;
    }

    @Override
    public final Object get(int index) {
        // The transformer runs on every get; results are not cached.
        return this.transformer.apply(this.list.get(index));
    }

    @Override
    public final boolean isEmpty() {
        return this.list.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return this.listIterator();
    }

    @Override
    public final ListIterator listIterator(int index) {
        return new TransformingListIterator(this, this.list.listIterator(index),0);
    }

    @Override
    public final Object remove(int index) {
        // Removes from the backing list and returns the transformed form of the removed element.
        return this.transformer.apply(this.list.remove(index));
    }

    @Override
    public final void removeRange(int fromIndex, int toIndex) {
        // Clearing the sub-list removes the whole range from the backing list in one step.
        this.list.subList(fromIndex, toIndex).clear();
    }

    @Override
    public final int size() {
        return this.list.size();
    }
}
