/*
 * Reads big-endian integers and UTF-8 strings from a byte array, moving position forward by what
 * each read consumes. limit marks the end of the valid bytes, and bytesLeft is limit minus
 * position. The reset methods swap the array or the limit and rewind position to 0.
 */
package dalvorix;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * A byte array read from a position up to a limit, big-endian.
 */
public final class ByteReader {
    public byte[] data;
    public int position;
    public int limit;

    public ByteReader() {
        this.data = new byte[0];
    }

    public ByteReader(int limit) {
        this.data = new byte[limit];
        this.limit = limit;
    }

    public ByteReader(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    public ByteReader(int limit, byte[] data) {
        this.data = data;
        this.limit = limit;
    }

    public final void reset(int limit) {
        // Keeps the current array when it is already large enough, so its old bytes stay in place.
        // For example, capacity 16 with reset(32) allocates 32 zeroed bytes.
        reset(capacity() < limit ? new byte[limit] : data, limit);
    }

    public final void reset(byte[] data) {
        reset(data, data.length);
    }

    public final void reset(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
        this.position = 0;
    }

    /** Grows the array, keeping its content, so that it holds at least size bytes. */
    public final void ensureCapacity(int size) {
        if (size > capacity()) {
            // Arrays.copyOf pads the added tail with zeros; position and limit stay unchanged.
            data = Arrays.copyOf(data, size);
        }
    }

    public final int bytesLeft() {
        return limit - position;
    }

    public final int capacity() {
        return data.length;
    }

    public final void setLimit(int limit) {
        this.limit = limit;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final void skip(int bytes) {
        position += bytes;
    }

    public final void skipBytes(int bytes) {
        position += bytes;
    }

    public final void readBytes(byte[] buffer, int offset, int length) {
        System.arraycopy(data, position, buffer, offset, length);
        position += length;
    }

    /** Takes data, whose first bytesLeft bytes are the unread ones, as the array to read. */
    public final void compact(int bytesLeft, byte[] data) {
        reset(data, bytesLeft);
    }

    public final void readFully(byte[] buffer, int offset, int length) {
        readBytes(buffer, offset, length);
    }

    /** Copies bytes into the array at the offset. */
    public final void writeBytes(int offset, byte[] bytes) {
        // The array grows when the write ends past its capacity, but limit does not move.
        ensureCapacity(offset + bytes.length);
        System.arraycopy(bytes, 0, data, offset, bytes.length);
    }

    public final int peekUnsignedByte() {
        // The mask turns a signed byte such as -1 into 255.
        return data[position] & 0xFF;
    }

    public final int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public final int readUnsignedShort() {
        // Java evaluates operands left to right, so the first byte read becomes the high byte:
        // 0x12 0x34 gives 0x1234.
        return (readUnsignedByte() << 8) | readUnsignedByte();
    }

    public final int readUnsignedInt24() {
        return (readUnsignedShort() << 8) | readUnsignedByte();
    }

    public final int readInt() {
        // The result is signed: FF FF FF FF gives -1, which readUnsignedInt turns into 4294967295.
        return (readUnsignedShort() << 16) | readUnsignedShort();
    }

    public final long readUnsignedInt() {
        return readInt() & 0xFFFFFFFFL;
    }

    public final long readLong() {
        // Each half is made unsigned first, so the sign bit of the low word cannot spread into the
        // high word.
        return (readUnsignedInt() << 32) | readUnsignedInt();
    }

    public final String readString(int length) {
        // Decodes length bytes as UTF-8; multibyte text yields fewer chars than length.
        final String s = new String(data, position, length, StandardCharsets.UTF_8);
        position += length;
        return s;
    }
}
