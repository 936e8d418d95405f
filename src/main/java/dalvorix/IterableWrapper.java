/*
 * Adapts one of three source kinds to iterator(), chosen by kind.
 */
package dalvorix;

import java.util.Iterator;

public final class IterableWrapper implements CountableSequence {
    public final int kind;
    public final Object source;

    public IterableWrapper(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Iterator iterator() {
        Object obj = this.source;
        // Kind 0 gets a fresh iterator on each call. Kind 1 returns the same stored Iterator every
        // time. Any other kind iterates the characters of a CharSequence.
        switch (this.kind) {
            case 0:
                return ((Iterable) obj).iterator();
            case 1:
                return (Iterator) obj;
            default:
                return new CharSequenceIterator((CharSequence) obj);
        }
    }
}
