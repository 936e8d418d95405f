/*
 * Wraps a delegate source so reads first drain a byte-array prefix of up to length bytes; open
 * rewinds the prefix, and every other call goes straight to the delegate.
 */
package dalvorix;

import android.net.Uri;

import java.io.IOException;
import java.util.Map;

/**
 * A data source that first delivers the first `length` bytes of a byte array and then the bytes
 * of its delegate.
 */
public class LimitedSource implements DataSource2 {
    public final ByteArraySource prefix;
    public final int length;
    public final DataSource2 delegate;
    public int prefixRead = 0;

    public LimitedSource(ByteArraySource prefix, int length, DataSource2 delegate) {
        this.prefix = prefix;
        this.length = length;
        this.delegate = delegate;
    }

    @Override
    public void addTransferListener(TransferListener listener) {
        delegate.addTransferListener(listener);
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        prefix.position = 0;
        prefixRead = 0;
        final long rest = delegate.open(dataSpec);
        // A negative length from the delegate is passed on unchanged; otherwise the prefix is
        // added, so 100 delegate bytes with a length of 16 give 116.
        return rest < 0 ? rest : rest + length;
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        if (prefixRead < length) {
            // Asks for no more than what is left of the prefix, so one read never mixes prefix and
            // delegate bytes.
            final int n = prefix.read(buffer, offset, Math.min(count, length - prefixRead));
            if (n > 0) {
                prefixRead += n;
                return n;
            }
            // A prefix that returns 0 or less early is treated as used up, so later reads go to
            // the delegate.
            prefixRead = length;
        }
        return delegate.read(buffer, offset, count);
    }

    @Override
    public Uri getUri() {
        return delegate.getUri();
    }

    @Override
    public Map getResponseHeaders() {
        return delegate.getResponseHeaders();
    }

    @Override
    public void close() throws IOException {
        delegate.close();
    }
}
