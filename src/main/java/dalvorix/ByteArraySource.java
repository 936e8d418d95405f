package dalvorix;

/**
 * Reads a byte array from the start.
 */
public class ByteArraySource {
    public final byte[] data;
    public int position = 0;

    public ByteArraySource(byte[] data) {
        this.data = data;
    }

    /** Copies up to length bytes; -1 at the end. */
    public final int read(byte[] buffer, int offset, int length) {
        if (position >= data.length) {
            return -1;
        }
        final int n = Math.min(length, data.length - position);
        System.arraycopy(data, position, buffer, offset, n);
        position += n;
        return n;
    }
}
