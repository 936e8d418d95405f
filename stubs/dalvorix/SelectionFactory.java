package dalvorix;

/** Stand-in for ExoPlayer's DefaultTrackSelector track-info factory as RequestBuilder's selection role uses it. */
public interface SelectionFactory {
    SelectionList createSelections(int rendererIndex, TrackGroupInfo group, int[] formatSupport);
}
