/*
 * Wraps a CountableSequence together with a non-negative count, and hands iteration to a
 * CountingIterator that is given this object.
 */
package dalvorix;

import java.util.Iterator;

public final class LimitedIterable implements CountableSequence {

    public final CountableSequence source;
    public final int count;

    public LimitedIterable(CountableSequence source, int count) {
        this.source=source;
        this.count=count;
        // A negative count fails here, after both fields are set; zero is accepted.
        if (count < 0) {
            throw new IllegalArgumentException(("count must be non-negative, but was " + count + '.').toString());
        }
    }

    @Override
    public final Iterator iterator() {
        return new CountingIterator(this);
    }
}
