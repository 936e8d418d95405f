package dalvorix;

/** Stand-in for ExoPlayer's SubtitleTranscodingTrackOutput: wraps a text track and its subtitle parser factory. */
public final class TranscodingTrack implements TrackSink {
    public final TrackSink delegate;
    public final CaptionParserFactory parserFactory;
    public boolean ended;

    public TranscodingTrack(TrackSink delegate, CaptionParserFactory parserFactory) {
        this.delegate = delegate;
        this.parserFactory = parserFactory;
    }
}
