package dalvorix;

/** Stand-in for the Guava list of track infos that ExoPlayer's track selector builds. */
public interface SelectionList {
}
