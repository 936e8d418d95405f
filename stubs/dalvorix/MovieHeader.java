package dalvorix;

/**
 * Stand-in for the movie header box ("mvhd") of the mp4parser library: duration in timescale
 * units.
 */
public final class MovieHeader {
    public long duration;
    public long timescale;
}
