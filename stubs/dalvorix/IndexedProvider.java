package dalvorix;

/**
 * Stand-in for a provider of the ads SDK's component graph (play-services-ads is not available).
 */
public final class IndexedProvider {
    public final int index;
    public final Object source;

    public IndexedProvider(final int index, final Object source) {
        this.index = index;
        this.source = source;
    }
}
