package dalvorix;

/**
 * Stand-in for the movie box ("moov") of the mp4parser library.
 */
public final class MoovContainer extends BoxContainer {
}
