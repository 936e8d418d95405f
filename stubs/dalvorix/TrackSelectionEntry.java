package dalvorix;

/** Stand-in for ExoPlayer's DefaultTrackSelector.TrackInfo: one format of a track group. */
public final class TrackSelectionEntry {
    public final int rendererIndex;
    public final TrackGroupInfo group;
    public final int trackIndex;
    public final SelectionConfig config;
    public final int formatSupport;
    public final boolean flag;
    public final TrackSelectionState state;

    public TrackSelectionEntry(int rendererIndex, TrackGroupInfo group, int trackIndex, SelectionConfig config,
            int formatSupport, boolean flag, TrackSelectionState state) {
        this.rendererIndex = rendererIndex;
        this.group = group;
        this.trackIndex = trackIndex;
        this.config = config;
        this.formatSupport = formatSupport;
        this.flag = flag;
        this.state = state;
    }
}
