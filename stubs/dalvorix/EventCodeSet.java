package dalvorix;

/**
 * Stand-in for the ads SDK's set of three event codes (play-services-ads is not available).
 */
public final class EventCodeSet {
    public final int first;
    public final int second;
    public final int third;

    public EventCodeSet(final int first, final int second, final int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
