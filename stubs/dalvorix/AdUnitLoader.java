package dalvorix;

/**
 * Stand-in for the ads SDK's ad unit loader (play-services-ads is not available): keeps its executor only.
 */
public final class AdUnitLoader {
    public final AdUnitId executor;

    public AdUnitLoader(final AdUnitId executor) {
        this.executor = executor;
    }
}
