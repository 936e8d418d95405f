package dalvorix;

/**
 * Stand-in for Google Play services' forwarding continuation (see PendingResult).
 */
public final class ForwardingTask implements Runnable {
    public ForwardingTask(final ThreadPool executor, final ActionProviderHost host, final PendingResult result, final int kind) {
    }

    @Override
    public void run() {
    }
}
