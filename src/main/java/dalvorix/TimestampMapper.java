package dalvorix;

/**
 * Maps a stream timestamp to microseconds.
 */
public interface TimestampMapper {
    long toTimeUs(long timestamp);
}
