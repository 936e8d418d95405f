/*
 * Pairs an item source with its own SizedCache, created with argument 6.
 */
package dalvorix;

public final class PagingHolder {
    public final SizedCache cache;
    public final ItemSource source;

    public PagingHolder(ItemSource source) {
        this.source = source;
        this.cache = new SizedCache(6);
    }
}
