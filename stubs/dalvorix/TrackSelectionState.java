package dalvorix;

/** Stand-in for the state ExoPlayer's track selector shares between the track infos of one group (bandwidth meter and parameters). */
public final class TrackSelectionState {
    public final BandwidthSource bandwidth;
    public final SelectionConfig config;

    public TrackSelectionState(BandwidthSource bandwidth, SelectionConfig config) {
        this.bandwidth = bandwidth;
        this.config = config;
    }
}
