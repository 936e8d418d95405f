package dalvorix;

/**
 * Stand-in for ExoPlayer's DiscardingTrackOutput (ExoPlayer is not in the build): a track that
 * discards whatever it is given.
 */
public final class EmptyTrackOutput implements TrackOutput {
    @Override
    public void writeSample(ByteReader bytes, int offset, int length) {
    }

    @Override
    public void appendData(int data, ByteReader buffer) {
    }

    @Override
    public int readSample(DataSource extractorInput, int position, boolean readDataOnly) {
        return 0;
    }

    @Override
    public void commitSample(long timestamp, int flags, int unsignedDataSize, int padCount, SampleMetadata index) {
    }

    @Override
    public void setFormat(Format2 format) {
    }

    @Override
    public int readSampleData(DataSource extractorInput, int i, boolean allowEnd) {
        return 0;
    }
}
