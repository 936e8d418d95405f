/*
 * getState creates the FinderCallback on first call, synchronized so concurrent callers get one
 * instance.
 */
package dalvorix;

public final class LazyStateHolder extends ResourceHolder {
    public FinderCallback state = null;

    public final synchronized FinderCallback getState() {
        if (this.state == null) {
            this.state = new FinderCallback();
        }
        return this.state;
    }
}
