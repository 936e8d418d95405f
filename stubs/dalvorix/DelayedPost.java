package dalvorix;

/**
 * Stand-in for a delayed message of a library handler (see SyncTarget).
 */
public final class DelayedPost implements Runnable {
    public DelayedPost(final int kind, final Object owner, final Object argument) {
    }

    @Override
    public void run() {
    }
}
