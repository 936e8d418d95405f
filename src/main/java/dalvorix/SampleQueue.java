/*
 * Routes every sample write to a SampleStore. When the discard state is DISCARDING, writes go to a
 * DiscardingTrackOutput instead. The state starts as PASS_THROUGH and is kept in an
 * AtomicReference. commitSample turns DISCARD_AFTER_NEXT_SAMPLE_METADATA into DISCARDING.
 */
package dalvorix;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

public final class SampleQueue implements TrackOutput {
    public final SampleStore upstream;
    public final SampleStore downstream;
    public final DiscardingTrackOutput discardingOutput;
    public final AtomicReference<DiscardMode> state;

    public SampleQueue(SampleStore upstream) {
        this.upstream = upstream;
        // Both fields refer to the same store passed in.
        this.downstream = upstream;
        this.discardingOutput = new DiscardingTrackOutput();
        this.state = new AtomicReference<>(DiscardMode.PASS_THROUGH);
    }

    @Override
    public final void appendData(int length, ByteReader data) {
        currentOutput().appendData(length, data);
    }

    @Override
    public final int readSample(DataReader input, int length, boolean allowEndOfInput) throws IOException {
        return currentOutput().readSample(input, length, allowEndOfInput);
    }

    @Override
    public final void writeSample(ByteReader data, int offset, int size) {
        currentOutput().writeSample(data, offset, size);
    }

    @Override
    public final void setFormat(Format2 format) {
        // Not routed through currentOutput, so a format still reaches the store while samples are
        // being discarded.
        this.upstream.setFormat(format);
    }

    @Override
    public final void commitSample(long timeUs, int flags, int size, int offset, CryptoData cryptoData) {
        // The output is chosen before the state check, so the sample being committed still lands
        // in the store. The store is then reset with false, and later writes go to the discarding
        // output.
        currentOutput().commitSample(timeUs, flags, size, offset, cryptoData);
        AtomicReference<DiscardMode> state = this.state;
        DiscardMode discardMode = state.get();
        if (discardMode == DiscardMode.DISCARD_AFTER_NEXT_SAMPLE_METADATA) {
            downstream.reset(false);
            state.set(DiscardMode.DISCARDING);
        }
    }

    @Override
    public final int readSampleData(DataReader input, int length, boolean allowEndOfInput) throws IOException {
        return currentOutput().readSampleData(input, length, allowEndOfInput);
    }

    public final TrackOutput currentOutput() {
        DiscardMode discardMode = this.state.get();
        if (discardMode == DiscardMode.DISCARDING) {
            final TrackOutput discardingOutput = this.discardingOutput;
            return discardingOutput;
        }
        final TrackOutput output = this.downstream;
        return output;
    }

}
