/*
 * Sample stream wrapper that shifts timestamps by a fixed offset: reads add it, skips subtract it,
 * and the remaining calls pass straight through.
 */
package dalvorix;

public final class OffsetSampleStream implements SampleStream {
    public final SampleStream delegate;
    public final long offset;

    @Override
    public final int skipData(long j) {
        return delegate.skipData(j - offset);
    }

    @Override
    public final int readData(FormatHolder2 formatHolder2, DecoderInputBuffer decoderInputBuffer, int n) {
        int n2 = delegate.readData(formatHolder2, decoderInputBuffer, n);
        // Only a read returning -4 has its buffer time shifted; with offset 1000, a sample at 500
        // comes out at 1500, and skipData(1500) asks the delegate to skip to 500.
        if (n2 == -4) {
            decoderInputBuffer.timeUs += this.offset;
            return -4;
        }
        return n2;
    }

    @Override
    public final boolean isReady() {
        return delegate.isReady();
    }

    @Override
    public final void maybeThrowError() {
        delegate.maybeThrowError();
    }

    public OffsetSampleStream(SampleStream sampleStream, long l) {
        delegate = sampleStream;
        offset = l;
    }
}
