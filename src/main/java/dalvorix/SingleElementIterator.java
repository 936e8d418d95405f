/*
 * Iterator over exactly one element, which may be null: hasNext is true until the first next
 * returns the element, and every later next throws NoSuchElementException.
 */
package dalvorix;

import java.util.NoSuchElementException;

public final class SingleElementIterator extends SingleValueIterator {
    public final Object element;
    public boolean consumed;

    public SingleElementIterator(Object elem) {
        super(2);
        this.element = elem;
    }

    @Override
    public boolean hasNext() {
        return !this.consumed;
    }

    @Override
    public Object next() {
        if (this.consumed) {
            throw new NoSuchElementException();
        }
        this.consumed = true;
        return this.element;
    }
}
