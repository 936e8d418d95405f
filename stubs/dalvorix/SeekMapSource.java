package dalvorix;

/** Stand-in for ExoPlayer's SeekMap (ExoPlayer is not in the build): the duration it knows. */
public interface SeekMapSource {
    long getDurationUs();
}
