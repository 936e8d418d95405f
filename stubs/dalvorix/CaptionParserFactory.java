package dalvorix;

/** Stand-in for ExoPlayer's SubtitleParser.Factory. */
public interface CaptionParserFactory {
}
