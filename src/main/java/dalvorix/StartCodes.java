package dalvorix;

/**
 * MPEG start codes.
 */
public final class StartCodes {
    private StartCodes() {
    }

    /** The big-endian 32-bit value at position, e.g. 0x000001BA (442) for a pack header. */
    public static int readStartCode(int position, byte[] data) {
        return (data[position] & 0xFF) << 24 | (data[position + 1] & 0xFF) << 16 | (data[position + 2] & 0xFF) << 8 | (data[position + 3] & 0xFF);
    }
}
