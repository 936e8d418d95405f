package dalvorix;

/** Stand-in for ExoPlayer's ExtractorOutput as RequestBuilder's extractor-output role uses it. */
public interface ExtractorTarget {
    TrackSink openTrack(int id, int type);

    void applySeekMap(SeekMap seekMap);

    void finishTracks();
}
