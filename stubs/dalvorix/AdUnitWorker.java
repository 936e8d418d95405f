package dalvorix;

/**
 * Stand-in for the ads SDK's ad unit worker (play-services-ads is not available): keeps its
 * executor and kind only.
 */
public final class AdUnitWorker {
    public final AdUnitId executor;
    public final int kind;

    public AdUnitWorker(final AdUnitId executor, final int kind) {
        this.executor = executor;
        this.kind = kind;
    }
}
