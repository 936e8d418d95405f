package dalvorix;

/** Stand-in for ExoPlayer's FlacStreamMetadata (ExoPlayer is not on the class path): the fields the FLAC frame header check reads. */
public final class FlacStreamInfo {
    public int minBlockSizeSamples;
    public int maxBlockSizeSamples;
    public int sampleRate;
    public int sampleRateLookupKey;
    public int channels;
    public int bitsPerSampleLookupKey;
    public long totalSamples;
}
