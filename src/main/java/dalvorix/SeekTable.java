/*
 * Seek map built from two parallel arrays in which entry k pairs timesUs[k] with byteOffsets[k].
 * Offset and seek-point lookups find the last entry at or before the requested time with a floor
 * binary search. Duration, data length and buffer size are returned exactly as they were passed
 * in.
 */
package dalvorix;

public final class SeekTable implements SeekMap {
    public final long[] byteOffsets;
    public final long[] timesUs;
    public final long durationUs;
    public final long dataLength;
    public final int bufferSize;

    public SeekTable(long[] byteOffsets, long[] timesUs, long durationUs, long dataLength, int bufferSize) {
        this.byteOffsets = byteOffsets;
        this.timesUs = timesUs;
        this.durationUs = durationUs;
        this.dataLength = dataLength;
        this.bufferSize = bufferSize;
    }

    @Override // dalvorix.SeekMap
    public final long getOffset(long timeUs) {
        // timesUs must be sorted ascending and match byteOffsets in length. With times {0, 1000,
        // 2000}, a request for 1500 selects index 1 and returns byteOffsets[1].
        int index = Strings.binarySearchFloor(this.timesUs, timeUs, true);
        return this.byteOffsets[index];
    }

    @Override // dalvorix.SeekMap
    public final SeekMapPoints getSeekPoints(long timeUs) {
        long[] times = this.timesUs;
        int index = Strings.binarySearchFloor(times, timeUs, true);
        long time = times[index];
        TimePosition timePosition = new TimePosition(time, this.byteOffsets[index]);
        // A second point is added only when the floor time is strictly earlier than the request
        // and a later entry exists. With times {0, 1000, 2000}, a request for 1500 gives the
        // points (1000, 2000), while 2000 or anything past it gives (2000, 2000).
        if (time < timeUs && index != times.length - 1) {
            return new SeekMapPoints(timePosition, new TimePosition(times[index + 1], this.byteOffsets[index + 1]));
        }
        return new SeekMapPoints(timePosition, timePosition);
    }

    @Override // dalvorix.SeekMap
    public final long getDurationUs() {
        return this.durationUs;
    }

    @Override // dalvorix.SeekMap
    public final boolean isSeekable() {
        return true;
    }

    @Override // dalvorix.SeekMap
    public final long getDataLength() {
        return this.dataLength;
    }

    @Override // dalvorix.SeekMap
    public final int getBufferSize() {
        return this.bufferSize;
    }
}
