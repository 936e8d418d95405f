package dalvorix;

/** Stand-in for ExoPlayer's ExtractorOutput (ExoPlayer is not in the build): tracks and the seek map of an extraction. */
public interface ExtractorOutput {
    TrackOutput createSession(int trackId, int type);

    void onAttach(SeekMapSource seekMap);
}
