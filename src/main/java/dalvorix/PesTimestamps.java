package dalvorix;

/**
 * Reads the system clock reference of an MPEG program stream pack header.
 */
public final class PesTimestamps {
    /** No timestamp. */
    public static final long TIME_UNSET = -9223372036854775807L;

    private PesTimestamps() {
    }

    /**
     * The 33-bit SCR base at the reader's position (just after the pack start code), or
     * TIME_UNSET when fewer than 9 bytes are left or the marker bits are wrong. The position is
     * kept.
     */
    public static long readTimestamp(ByteReader reader) {
        final int start = reader.position;
        if (reader.bytesLeft() < 9) {
            return TIME_UNSET;
        }
        final byte[] b = new byte[9];
        reader.readBytes(b, 0, 9);
        reader.setPosition(start);
        if ((b[0] & 0xC4) != 0x44 || (b[2] & 0x04) != 0x04 || (b[4] & 0x04) != 0x04 || (b[5] & 0x01) != 0x01 || (b[8] & 0x03) != 0x03) {
            return TIME_UNSET;
        }
        return ((b[0] & 0x38L) >> 3) << 30
                | (b[0] & 0x03L) << 28
                | (b[1] & 0xFFL) << 20
                | ((b[2] & 0xF8L) >> 3) << 15
                | (b[2] & 0x03L) << 13
                | (b[3] & 0xFFL) << 5
                | (b[4] & 0xF8L) >> 3;
    }
}
