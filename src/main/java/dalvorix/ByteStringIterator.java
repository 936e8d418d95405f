/*
 * Yields the bytes of a ByteString in order, one per nextByte call. position is the index of the
 * next byte to return, and size is read once, when the iterator is constructed.
 */
package dalvorix;

import java.util.NoSuchElementException;

public final class ByteStringIterator extends SingleValueIterator {
    public int position;
    public final int size;
    public final ByteString bytes;

    public ByteStringIterator(ByteString bytes) {
        super(4);
        this.bytes = bytes;
        position = 0;
        size = bytes.size();
    }

    @Override
    public final byte nextByte() {
        int position = this.position;
        if (position >= size) {
            throw new NoSuchElementException();
        }
        // Advances only after the bounds check passes, so a call at the end leaves position at
        // size.
        this.position = position + 1;
        return bytes.byteAt(position);
    }

    @Override
    public final boolean hasNext() {
        return position < size;
    }
}
