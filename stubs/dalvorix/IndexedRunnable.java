package dalvorix;

/**
 * Stand-in for the ads SDK's merged runnable (one kind per task; play-services-ads is not
 * available): the SDK's tasks are not run.
 */
public final class IndexedRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public IndexedRunnable(final int kind, final Object first, final Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
    }
}
