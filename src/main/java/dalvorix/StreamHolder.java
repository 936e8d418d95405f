/*
 * Pairs an input stream with its StreamInfo; it never reads or closes the stream.
 */
package dalvorix;

import java.io.InputStream;

public final class StreamHolder {

    public final InputStream stream;
    public final StreamInfo callback;

    public StreamHolder(InputStream stream, StreamInfo cb) {
        this.stream = stream;
        this.callback = cb;
    }
}
