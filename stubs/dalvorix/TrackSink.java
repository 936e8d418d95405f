package dalvorix;

/** Stand-in for ExoPlayer's TrackOutput as RequestBuilder's extractor-output role uses it (ExoPlayer is not on the class path). */
public interface TrackSink {
}
