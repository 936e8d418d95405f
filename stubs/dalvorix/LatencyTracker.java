package dalvorix;

/**
 * Stand-in for the ads SDK's latency recorder (play-services-ads is not available): records nothing.
 */
public class LatencyTracker {
    public void recordDetailed(final int pageType, final long latency, final Object a, final Object b, final String adapterClass) {
    }

    public void record(final int step, final long latency) {
    }
}
