package dalvorix;

/**
 * Stand-in for Volley's ByteArrayPool (see NetworkResponse): hands out fresh buffers.
 */
public final class ByteArrayPool {
    public ByteArrayPool(final byte unused, final int sizeLimit) {
    }

    public byte[] getBuf(final int length) {
        return new byte[length];
    }

    public void returnBuf(final byte[] buffer) {
    }
}
