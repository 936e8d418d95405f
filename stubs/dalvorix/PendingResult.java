package dalvorix;

/**
 * Stand-in for Google Play services' task result (the Play services branch of DispatchHolder; Play services are not available).
 */
public final class PendingResult {
    public final Listeners queue = new Listeners();

    public static final class Listeners {
        public final java.util.ArrayList<Runnable> items = new java.util.ArrayList<>();

        public synchronized void enqueue(final Runnable task) {
            items.add(task);
        }
    }

    /** Runs the queued listeners. */
    public void drain() {
        final java.util.ArrayList<Runnable> items;
        synchronized (queue) {
            items = new java.util.ArrayList<>(queue.items);
            queue.items.clear();
        }
        for (final Runnable item : items)
            item.run();
    }
}
