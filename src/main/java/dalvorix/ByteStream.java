/*
 * Seekable source that exposes a header and reads from a StreamInput.
 */
package dalvorix;

import java.io.IOException;

public interface ByteStream {
    SeekMapSource getHeader();
    void seek(long position);
    long readFrom(StreamInput input) throws IOException;
}
