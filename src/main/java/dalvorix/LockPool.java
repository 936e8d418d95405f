package dalvorix;

/**
 * A fixed number of lock objects; a key always gets the same one.
 */
public final class LockPool {
    public final Object[] locks;

    public LockPool(int size) {
        this.locks = new Object[Math.max(1, size)];
        for (int i = 0; i < this.locks.length; i++) {
            this.locks[i] = new Object();
        }
    }

    public Object lockFor(Object key) {
        int h = key == null ? 0 : key.hashCode();
        return this.locks[(h & 0x7fffffff) % this.locks.length];
    }
}
