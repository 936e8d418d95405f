package dalvorix;

import java.util.zip.CRC32;

/**
 * CRC-32 of the bytes given so far; turns a text id into a number.
 */
public final class ChecksumBuilder {
    public long value;
    private final CRC32 crc = new CRC32();

    public final void update(final byte[] bytes) {
        this.crc.update(bytes, 0, bytes.length);
        this.value = this.crc.getValue();
    }
}
