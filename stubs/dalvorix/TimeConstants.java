package dalvorix;

/** Stand-in for the CRC-8 table of ExoPlayer's Util (polynomial 0x07), used by the FLAC frame header check. */
public final class TimeConstants {
    public static final int[] crc8Table = new int[256];
    /** A header constant of the same Util that AdAdapter.writeHeader copies; its bytes are not in this build, so it is empty. */
    public static final byte[] HEADER = new byte[0];

    static {
        for (int i = 0; i < 256; i++) {
            int crc = i;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x07) & 0xff : (crc << 1) & 0xff;
            }
            crc8Table[i] = crc;
        }
    }

    private TimeConstants() {
    }
}
