/*
 * Wraps another data source, forwards every call to it, and records in uri the URI of the most
 * recent open. open first stores the requested URI, then, whether the upstream open returns or
 * throws, replaces it with the URI the upstream reports when that is not null.
 */
package dalvorix;

import android.net.Uri;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

public final class UriTrackingDataSource implements DataSource2 {
    public final DataSource2 upstream;
    public Uri uri = Uri.EMPTY;

    public UriTrackingDataSource(DataSource2 upstream) {
        this.upstream = upstream;
        Map headers = Collections.EMPTY_MAP;
    }

    @Override
    public final void addTransferListener(TransferListener listener) {
        // getClass throws NullPointerException for a null listener before the listener reaches the
        // upstream.
        listener.getClass();
        upstream.addTransferListener(listener);
    }

    @Override
    public final void close() throws IOException {
        upstream.close();
    }

    @Override
    public final Map getResponseHeaders() {
        return upstream.getResponseHeaders();
    }

    @Override
    public final Uri getUri() {
        // Returns the upstream's URI, not the uri field kept here.
        return upstream.getUri();
    }

    @Override
    public final long open(DataSpec dataSpec) throws IOException {
        DataSource2 source = upstream;
        uri = dataSpec.uri;
        Map headers = Collections.EMPTY_MAP;
        try {
            return source.open(dataSpec);
        } finally {
            Uri resultUri = source.getUri();
            if (resultUri != null) {
                uri = resultUri;
            }
            source.getResponseHeaders();
        }
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        return upstream.read(buffer, offset, length);
    }
}
