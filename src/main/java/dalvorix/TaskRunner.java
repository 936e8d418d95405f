package dalvorix;

/**
 * Runs background work on the app's executor.
 */
public final class TaskRunner {
    public static void execute(final Runnable task) {
        AppContext.getInstance().getExecutorService().execute(task);
    }
}
