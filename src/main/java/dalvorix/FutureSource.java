package dalvorix;

/**
 * Produces an ov0 future for a format holder and listener.
 */
public interface FutureSource {
    ov0 fetch(FormatHolder2 fh, ConnectionListener connectionListener);
    Object getHandle();
}
