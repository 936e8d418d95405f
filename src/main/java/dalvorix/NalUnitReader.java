/*
 * Tracks one unit of a byte stream. consumeBytes picks up a single byte, even when it arrives in a
 * later chunk, to set nonReference. endNalUnit commits a sample to the output for type 182 and
 * advances previousTimeUs.
 */
package dalvorix;

public final class NalUnitReader {
    public int nalUnitType;
    public boolean hasOutput;
    public boolean nonReference;
    public boolean inNalUnit;
    public long pendingTimeUs;
    public long previousTimeUs;
    public int prefixBytes;
    public final TrackOutput output;

    public NalUnitReader( final TrackOutput output) {
        super();
        this.output = output;
    }

    public final void consumeBytes( final byte[] array, final int offset, final int limit) {
        if (!this.inNalUnit) {
            return;
        }
        // index of the awaited byte within the current chunk
        final int index = offset + 1 - this.prefixBytes;
        // Example: with prefixBytes 0, offset 10 and limit 11, index is 11 and is not read, so
        // prefixBytes becomes 1; the next chunk at offset 0 then reads index 0.
        if (index < limit) {
            // A byte whose top two bits are zero, such as 0x3F, marks the unit as non-reference;
            // 0x40 does not.
            this.nonReference = ((array[index] & 0xC0) >> 6 == 0);
            this.inNalUnit = false;
            return;
        }
        this.prefixBytes = limit - offset + this.prefixBytes;
    }

    public final void endNalUnit( final int n, final long j, final boolean b) {
        androidx.core.util.Preconditions.checkState(this.pendingTimeUs != -9223372036854775807L);
        if (this.nalUnitType == 182 && b && this.hasOutput) {
            this.output.commitSample(this.pendingTimeUs, this.nonReference ? 1 : 0, (int)(j - this.previousTimeUs), n, null);
        }
        if (this.nalUnitType != 179) {
            this.previousTimeUs = j;
        }
    }
}
