/*
 * Iterator that yields every element of the first iterator, then every element of the second.
 */
package dalvorix;

import java.util.Iterator;

public final class ConcatIterator
        implements Iterator {
    public final Iterator first;
    public final Iterator second;

    public ConcatIterator(final Iterator first, final Iterator second) {
        this.first=first;
        this.second=second;
    }

    @Override
    public final boolean hasNext() {
        return this.first.hasNext() || this.second.hasNext();
    }

    @Override
    public final Object next() {
        if (this.first.hasNext()) {
            return this.first.next();
        }
        // Once both are exhausted, the second iterator's own next decides what is thrown.
        return this.second.next();
    }
}
