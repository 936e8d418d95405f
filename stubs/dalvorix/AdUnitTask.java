package dalvorix;

/**
 * Stand-in for the ads SDK's ad unit task (play-services-ads is not available): keeps its executor only.
 */
public final class AdUnitTask {
    public final AdUnitId executor;

    public AdUnitTask(final AdUnitId executor) {
        this.executor = executor;
    }
}
