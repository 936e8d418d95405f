package dalvorix;

/**
 * Stand-in for Volley's PoolingByteArrayOutputStream (see NetworkResponse).
 */
public final class PooledByteArrayStream extends java.io.ByteArrayOutputStream {
    public PooledByteArrayStream(final ByteArrayPool pool, final int size) {
        super(Math.max(size, 256));
    }
}
