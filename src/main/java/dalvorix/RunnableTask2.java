/*
 * Runnable that calls refresh on its RemoteUrlCacheKeyTask; mode 0 and every other mode behave the
 * same.
 */
package dalvorix;

public final class RunnableTask2
        implements Runnable {
    public final int mode;
    public final RemoteUrlCacheKeyTask owner;

    public RunnableTask2(final RemoteUrlCacheKeyTask owner, final int mode) {
        this.mode=mode;
        this.owner=owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
        case 0:
            this.owner.refresh();
            return;
        default:
            this.owner.refresh();
            return;
        }
    }
}
