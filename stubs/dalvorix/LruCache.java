package dalvorix;

/**
 * A least-recently-used cache of a fixed number of entries.
 */
public class LruCache extends android.util.LruCache<Object, Object> {
    public LruCache(final int maxSize) {
        super(maxSize);
    }
}
