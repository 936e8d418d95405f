package dalvorix;

/**
 * Stand-in for ExoPlayer's ParsableByteArray (see MediaInput): a byte buffer read from a position.
 */
public final class ParsableBytes {
    public final byte[] data;
    private int position;

    public ParsableBytes(final int size) {
        data = new byte[size];
    }

    /**
     * No range check is made here, unlike ExoPlayer, which rejects a position outside zero to the
     * limit.
     */
    public void setPosition(final int position) {
        this.position = position;
    }

    /** Big-endian. */
    public int readInt() {
        final int value = (data[position] & 0xFF) << 24 | (data[position + 1] & 0xFF) << 16
            | (data[position + 2] & 0xFF) << 8 | data[position + 3] & 0xFF;
        position += 4;
        return value;
    }

    public long readLittleEndianUnsignedInt() {
        final long value = (data[position] & 0xFFL) | (data[position + 1] & 0xFFL) << 8
            | (data[position + 2] & 0xFFL) << 16 | (data[position + 3] & 0xFFL) << 24;
        position += 4;
        return value;
    }
}
