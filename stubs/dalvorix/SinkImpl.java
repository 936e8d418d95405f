package dalvorix;

/**
 * Stand-in for an HTTP request body sink (see Sink).
 */
public final class SinkImpl implements Sink {
    public SinkImpl(final Object request, final Object factory, final long timeout, final boolean closeable) {
    }
}
