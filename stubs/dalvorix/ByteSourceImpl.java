package dalvorix;

/**
 * Stand-in for an HTTP response byte source (see Sink): empty.
 */
public final class ByteSourceImpl implements ByteSource {
    public ByteSourceImpl(final Object request, final Object factory, final long timeout, final boolean closeable) {
    }

    @Override
    public long read(final long sourceBytesToRead, final FlowBuffer result) {
        return -1;
    }

    @Override
    public Timeout timeout() {
        return null;
    }

    @Override
    public void close() {
    }
}
