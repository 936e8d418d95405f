package dalvorix;

/** Stand-in for ExoPlayer's TrackOutput.CryptoData (ExoPlayer is not in the build); only passed along with a sample. */
public final class SampleMetadata {
}
