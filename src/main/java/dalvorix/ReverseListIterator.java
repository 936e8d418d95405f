/*
 * Walks a ListIterator backwards through the plain Iterator interface: hasNext and next map to
 * hasPrevious and previous, and remove is forwarded. Every mode, including 0, takes the same path
 * in all three methods. To visit a whole list, the ListIterator must start at the end, such as
 * listIterator(size()).
 */
package dalvorix;

import java.util.Iterator;
import java.util.ListIterator;

public final class ReverseListIterator implements Iterator {
    public final int mode;
    public final ListIterator iterator;

    public ReverseListIterator(final ListIterator iterator, final int mode) {
        this.mode = mode;
        this.iterator = iterator;
    }

    @Override
    public final boolean hasNext() {
        switch (this.mode) {
            default: {
                return this.iterator.hasPrevious();
            }
            case 0: {
                return this.iterator.hasPrevious();
            }
        }
    }

    @Override
    public final Object next() {
        switch (this.mode) {
            default: {
                return this.iterator.previous();
            }
            case 0: {
                return this.iterator.previous();
            }
        }
    }

    @Override
    public final void remove() {
        switch (this.mode) {
            default: {
                // Under the ListIterator contract, this removes the element most recently returned
                // by previous.
                this.iterator.remove();
                return;
            }
            case 0: {
                this.iterator.remove();
                return;
            }
        }
    }
}
