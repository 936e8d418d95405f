package dalvorix;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Produces a listenable future for a format holder and listener.
 */
public interface FutureSource {
    ListenableFuture<Object> fetch(FormatHolder2 fh, ConnectionListener connectionListener);
    Object getHandle();
}
