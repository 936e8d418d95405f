/*
 * Wraps a Source so it can serve as a hash key: equality and hash code come only from the wrapped
 * key. The static block runs its setup once, when the class loads.
 */
package dalvorix;

public final class CacheKey {

    public final Source key;

    static {
        new Initializer().build();
        String unused = TimeConstants.DEFAULT;
        Integer.toString(0, 36);
    }

    public CacheKey(final Source key) {
        this.key = key;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CacheKey)) {
            return false;
        }
        final CacheKey other = (CacheKey) o;
        // The wrapped key must not be null, or this line throws NullPointerException.
        return this.key.equals(other.key);
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }
}
