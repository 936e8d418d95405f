/*
 * Declares a byte source that is opened for a DataSpec, read into caller buffers, asked for its
 * uri and response headers, then closed.
 */
package dalvorix;

import android.net.Uri;

import java.io.IOException;
import java.util.Map;

/**
 * A source of bytes opened for a DataSpec.
 */
public interface DataSource2 {
    void addTransferListener(TransferListener listener);

    long open(DataSpec dataSpec) throws IOException;

    int read(byte[] buffer, int offset, int length) throws IOException;

    Uri getUri();

    Map getResponseHeaders();

    void close() throws IOException;
}
