/*
 * Seek map between playback time and byte position. Its table entry i is the position, on a 0–256
 * scale of dataSize, reached at i percent of durationUs. b() turns a time into a position and a()
 * turns a position into a time, both by linear interpolation between neighbouring entries, with
 * 256 used after index 99. With no table, zzb() is false: a() returns 0 and b() points just past
 * the first frame.
 */
package dalvorix;

public final class XingSeekMap implements bw2 {
    public final long dataStart;
    public final int frameSize;
    public final long durationUs;
    public final int bitrate;
    public final long dataSize;
    public final long[] entries;
    /**
     * Equals dataStart + dataSize, or -1 when dataSize is -1; this is the value zzf() returns.
     */
    public final long dataEnd;

    public XingSeekMap(long dataStart, int frameSize, long durationUs, int bitrate, long dataSize, long[] entries) {
        this.dataStart = dataStart;
        this.frameSize = frameSize;
        this.durationUs = durationUs;
        this.bitrate = bitrate;
        this.dataSize = dataSize;
        this.entries = entries;
        long end;
        if (dataSize != -1L) {
            end = dataStart + dataSize;
        } else {
            end = -1L;
        }

        this.dataEnd = end;
    }

    @Override
    public final long a(long position) {
        if (this.zzb()) {
            long offset = position - this.dataStart;
            // Positions within the first frame, or before dataStart, map to time 0.
            if (offset > this.frameSize) {
                long[] entries = this.entries;
                entries.getClass();
                // Reverse of the b() example: offset 248,000 with dataSize 1,024,000 gives scaled
                // position 62. If the search returns index 25, the fraction is (62 - 60) / 4 = 0.5
                // between 2,500,000 and 2,600,000, so the result is 2,550,000 us.
                double scaledPosition = offset * 256.0 / this.dataSize;
                int index = TimeConstants.binarySearchFloor(entries, (long) scaledPosition, true);
                long durationUs = this.durationUs;
                long startTimeUs = index * durationUs / 100L;
                long startPosition = entries[index];
                int nextIndex = index + 1;
                long endTimeUs = durationUs * nextIndex / 100L;
                long endPosition;
                if (index == 99) {
                    endPosition = 256L;
                } else {
                    endPosition = entries[nextIndex];
                }

                double fraction = 0.0;
                // Equal neighbouring entries would divide by zero, so the fraction stays 0 and the
                // start time of that entry is returned.
                if (startPosition != endPosition) {
                    fraction = (scaledPosition - startPosition) / (endPosition - startPosition);
                }

                return Math.round(fraction * (endTimeUs - startTimeUs)) + startTimeUs;
            }
        }

        return 0L;
    }

    @Override
    public final SeekMapPoints b(long timeUs) {
        boolean seekable = this.zzb();
        int frameSize = this.frameSize;
        long dataStart = this.dataStart;
        if (!seekable) {
            TimePosition start = new TimePosition(0L, dataStart + frameSize);
            return new SeekMapPoints(start, start);
        }
        String tag = TimeConstants.TAG;
        long durationUs = this.durationUs;
        // Time is first clamped to 0..durationUs, so out-of-range requests seek to the start or
        // the end.
        long clampedTimeUs = Math.max(0L, Math.min(timeUs, durationUs));
        double percent = clampedTimeUs * 100.0 / durationUs;
        double scaledPosition = 0.0;
        if (!(percent <= 0.0)) {
            if (percent >= 100.0) {
                scaledPosition = 256.0;
            } else {
                int index = (int) percent;
                long[] entries = this.entries;
                entries.getClass();
                double startPosition = entries[index];
                double endPosition;
                if (index == 99) {
                    endPosition = 256.0;
                } else {
                    endPosition = entries[index + 1];
                }
                // Example: durationUs 10,000,000 and timeUs 2,550,000 give percent 25.5 and index
                // 25. With entries 60 and 64, the scaled position is 4 * 0.5 + 60 = 62.
                scaledPosition = (endPosition - startPosition) * (percent - index) + startPosition;
            }
        }

        double fraction = scaledPosition / 256.0;
        long dataSize = this.dataSize;
        // The byte offset is kept between frameSize and dataSize - 1. In the example, with
        // dataSize 1,024,000, 62 / 256 * 1,024,000 = 248,000, so the position is dataStart +
        // 248,000.
        long position = dataStart + Math.max(frameSize, Math.min(Math.round(fraction * dataSize), dataSize + -1L));
        TimePosition point = new TimePosition(clampedTimeUs, position);
        return new SeekMapPoints(point, point);
    }

    @Override
    public final long zza() {
        return this.durationUs;
    }

    @Override
    public final boolean zzb() {
        return this.entries != null;
    }

    @Override
    public final long zzf() {
        return this.dataEnd;
    }

    @Override
    public final int zzg() {
        return this.bitrate;
    }
}
