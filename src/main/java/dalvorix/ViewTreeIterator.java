/*
 * An iterator with two modes fixed by the constructor used. Mode 0 passes each element of a
 * MappingHolder's sequence through its mapper. Mode 1 walks a view tree depth first, returning
 * each view before its children, and uses the ArrayList as a stack of suspended parent iterators.
 * For a group G with children A and B, where A holds C, the order is G, A, C, B. Neither mode
 * supports remove.
 */
package dalvorix;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

public final class ViewTreeIterator implements Iterator, TraversableIterator {
    public final int mode;
    public final Object owner;
    /**
     * In mode 1 this changes as the walk moves down into groups and back up to their parents.
     */
    public Iterator iterator;

    public ViewTreeIterator(MappingHolder mappingHolder) {
        this.mode = 0;
        this.owner = mappingHolder;
        this.iterator = ((CountableSequence) mappingHolder.source).iterator();
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        switch (this.mode) {
            case 0:
                return this.iterator.hasNext();
            default:
                return this.iterator.hasNext();
        }
    }

    @Override // java.util.Iterator
    public final Object next() {
        Iterator iterator;
        switch (this.mode) {
            case 0:
                return ((Mapper) ((MappingHolder) this.owner).mapper).map(this.iterator.next());
            default:
                Object next = this.iterator.next();
                iterator = null;
                ArrayList arrayList = (ArrayList) this.owner;
                View view = (View) next;
                ViewGroup group = view instanceof ViewGroup ? (ViewGroup) view : null;
                if (group != null) {
                    iterator = new CountingIterator(3, group);
                }
                // When the returned view has nothing to descend into, exhausted iterators are
                // popped until one has more elements or the stack is empty. This keeps hasNext
                // accurate.
                if (iterator == null || !iterator.hasNext()) {
                    while (!this.iterator.hasNext() && (!arrayList.isEmpty())) {
                        this.iterator = (Iterator) ListUtils.peekLast(arrayList);
                        ListUtils.removeLast(arrayList);
                    }
                } else {
                    // The parent's unfinished iterator is saved before switching to the children,
                    // so its remaining siblings follow the subtree.
                    arrayList.add(this.iterator);
                    this.iterator = iterator;
                }
                return next;
        }
    }

    @Override // java.util.Iterator
    public final void remove() {
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    public ViewTreeIterator(CountingIterator countingIterator) {
        this.mode = 1;
        this.owner = new ArrayList();
        this.iterator = countingIterator;
    }
}
