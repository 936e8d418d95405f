/*
 * A JSON array value backed by an ArrayList, with equality, hashing and iteration all delegated to
 * that list.
 */
package dalvorix;

import java.util.ArrayList;
import java.util.Iterator;

public final class ListValue extends JsonValue implements Iterable {
    public final ArrayList elements;

    public ListValue() {
        this.elements = new ArrayList();
    }

    /**
     * A one-element array defers to its element, and any other size, including zero, throws.
     */
    @Override
    public final String failUnsupported() {
        final int size = this.elements.size();
        if (size == 1) {
            return ((JsonValue) this.elements.get(0)).failUnsupported();
        }
        // The fixed message text is 37 characters, so a size of 3 gives a capacity of 38.
        final StringBuilder sb = new StringBuilder(String.valueOf(size).length() + 37);
        sb.append("Array must have size 1, but has size ");
        sb.append(size);
        throw new IllegalStateException(sb.toString());
    }

    @Override
    public final boolean equals(final Object o) {
        boolean equals;
        if (o == this) {
            equals = true;
        } else {
            equals = false;
        }
        // Two lists are equal when their elements are equal in the same order.
        return equals || (o instanceof ListValue && ((ListValue)o).elements.equals(this.elements));
    }

    @Override
    public final int hashCode() {
        return this.elements.hashCode();
    }

    @Override
    public final Iterator iterator() {
        return this.elements.iterator();
    }
}
