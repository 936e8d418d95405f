package dalvorix;

/** Stand-in for ExoPlayer's BandwidthMeter as the track selector passes it along. */
public interface BandwidthSource {
}
