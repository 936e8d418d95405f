package dalvorix;

/** Stand-in for ExoPlayer's DefaultTrackSelector.Parameters as the track selector passes them along. */
public class SelectionConfig {
}
