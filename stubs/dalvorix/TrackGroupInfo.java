package dalvorix;

/** Stand-in for ExoPlayer's TrackGroup: the number of formats in the group. */
public final class TrackGroupInfo {
    public final int length;

    public TrackGroupInfo(int length) {
        this.length = length;
    }
}
