package dalvorix;

import java.io.IOException;

/**
 * Finds the position of a timestamp in a window of a stream.
 */
public interface TimestampSeeker {
    WindowCounter seekPosition(StreamInput input, long targetTimeUs) throws IOException;
}
