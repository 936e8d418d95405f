/*
 * Read-only byte string backed by a slice of a byte array, given by an offset and a length.
 * Sub-ranges share the same array rather than copying it. Equality and range comparison use a
 * direct array compare when the other string is also array-backed and fall back to substring
 * equality otherwise.
 */
package dalvorix;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class ArrayByteString extends FlatByteString {
    public final byte[] bytes;
    public final int offset;
    public final int length;

    public ArrayByteString(byte[] bytes, int offset, int length) {
        // Fails unless offset to offset + length lies inside the array.
        ByteString.checkRange(offset, offset + length, bytes.length);
        this.bytes = bytes;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final byte byteAt(int index) {
        // Checks the index against the slice length, unlike internalByteAt, which trusts its
        // caller.
        ByteString.checkIndex(index, this.length);
        return this.bytes[this.offset + index];
    }

    @Override
    public final byte internalByteAt(int index) {
        return this.bytes[this.offset + index];
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final ByteString substring(int beginIndex, int endIndex) {
        int count = ByteString.checkRange(beginIndex, endIndex, this.length);
        // For example, offset 5 and substring(2, 6) gives a new view at offset 7 with length 4
        // over the same array; an empty range gives the shared EMPTY.
        return count == 0 ? ByteString.EMPTY : new ArrayByteString(this.bytes, this.offset + beginIndex, count);
    }

    @Override
    public final void j(int sourcePosition, int destPosition, int numBytes, byte[] dest) {
        System.arraycopy(this.bytes, this.offset + sourcePosition, dest, destPosition, numBytes);
    }

    @Override
    public final ByteBuffer asReadOnlyByteBuffer() {
        return ByteBuffer.wrap(this.bytes, this.offset, this.length).asReadOnlyBuffer();
    }

    @Override
    public final void writeTo(ProtoWriter writer) throws IOException {
        writer.write(this.bytes, this.offset, this.length);
    }

    @Override
    public final boolean m(ByteString other) {
        // Non-array kinds get the call so their own comparison runs.
        return !(other instanceof ByteStringBuilder) && !(other instanceof ArrayByteString) ? other.m(this) : this.equalsRange(other, 0, this.length);
    }

    @Override
    public final int partialHash(int hash, int start, int count) {
        return ByteHashing.partialHash(hash, this.offset + start, count, this.bytes);
    }

    @Override
    public final CodedInput newCodedInput() {
        return CodedInput.newInstance(this.bytes, this.offset, this.length);
    }

    @Override
    public final boolean equalsRange(ByteString other, int offset, int length) {
        // Compares this string's first length bytes with the other's bytes starting at offset.
        if (length <= other.size()) {
            if (offset + length <= other.size()) {
                if (other instanceof ByteStringBuilder) {
                    return ByteString.e(this.offset, offset, length, this.bytes, ((ByteStringBuilder)other).bytes);
                } else if (other instanceof ArrayByteString) {
                    ArrayByteString that = (ArrayByteString)other;
                    byte[] otherBytes = that.bytes;
                    int start = this.offset;
                    // Shifts the caller's offset into the other view's own backing array.
                    offset += that.offset;
                    return ByteString.e(start, offset, length, this.bytes, otherBytes);
                } else {
                    // Other kinds are compared through substrings of equal length.
                    return other.substring(offset, offset + length).equals(this.substring(0, length));
                }
            } else {
                throw new IllegalArgumentException("Ran off end of other: " + offset + ", " + length + ", " + other.size());
            }
        } else {
            throw new IllegalArgumentException("Length too large: " + length + this.size());
        }
    }
}
