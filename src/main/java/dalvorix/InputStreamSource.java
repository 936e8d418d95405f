/*
 * Adapts a blocking InputStream to a ByteSource that fills the FlowBuffer's segments. Each read
 * checks the timeout and copies into one writable segment. It then advances both that segment's
 * limit and the buffer size by the same count, so they stay in step.
 */
package dalvorix;

import java.io.IOException;
import java.io.InputStream;

public final class InputStreamSource implements ByteSource {
    public final InputStream input;
    public final Timeout timeout;

    public InputStreamSource(final InputStream input, final Timeout timeout) {
        Preconditions2.checkNotNull("input", input);
        this.input = input;
        this.timeout = timeout;
    }

    @Override
    public final Timeout timeout() {
        return this.timeout;
    }

    @Override
    public final long read(final long n, final FlowBuffer flowBuffer) {
        try {
            Preconditions2.checkNotNull("sink", flowBuffer);
            try {
                this.timeout.throwIfReached();
                // A request for zero bytes returns before any segment is taken, leaving the buffer
                // unchanged.
                if (n == 0L) {
                    return 0L;
                }
                final Segment writableSegment = flowBuffer.writableSegment(1);
                // The read fills at most n bytes and only the space left in the current
                // 8192-byte segment; for example, limit 3000 allows at most 5192 bytes.
                final int n2 = (int)Math.min(n, 8192 - writableSegment.limit);
                final int read = this.input.read(writableSegment.data, writableSegment.limit, n2);
                if (read != -1) {
                    writableSegment.limit += read;
                    flowBuffer.size += read;
                    return read;
                }
                // On end of stream, a segment holding no bytes is popped and handed back to
                // SegmentPool. The value pop returns becomes the buffer head, and the method then
                // returns -1.
                if (writableSegment.pos == writableSegment.limit) {
                    flowBuffer.head = writableSegment.pop();
                    SegmentPool.recycle(writableSegment);
                }
                return -1L;
            }
            catch (AssertionError assertionError) {
                // An AssertionError that ExceptionUtils.isNotRecoverable accepts is rethrown as an
                // IOException; any other AssertionError is rethrown as is.
                if (ExceptionUtils.isNotRecoverable(assertionError)) {
                    throw new IOException(assertionError);
                }
                throw assertionError;
            }
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void close() throws IOException {
        this.input.close();
    }

    @Override
    public final String toString() {
        return "source(" + this.input + ")";
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure lets this rethrow a checked IOException from read without declaring it.
        throw (T) thrown;
    }
}
