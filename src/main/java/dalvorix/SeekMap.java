package dalvorix;

/**
 * Maps playback times to byte offsets of a stream.
 */
public interface SeekMap {
    long getOffset(long timeUs);

    SeekMapPoints getSeekPoints(long timeUs);

    long getDurationUs();

    boolean isSeekable();

    long getDataLength();

    int getBufferSize();
}
