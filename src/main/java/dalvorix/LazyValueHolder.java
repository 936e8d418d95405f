/*
 * Creates its FinderCallback on the first getValue call; the synchronized method means concurrent
 * callers get the same instance.
 */
package dalvorix;

public final class LazyValueHolder extends ResourceHolder {
    public FinderCallback value = null;

    public final synchronized FinderCallback getValue() {
        if(value == null) {
            value = new FinderCallback();
        }

        return value;
    }
}
