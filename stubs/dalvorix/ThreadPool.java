package dalvorix;

/**
 * Stand-in for Google Play services' executor (see PendingResult): runs on the calling thread.
 */
public class ThreadPool implements java.util.concurrent.Executor {
    @Override
    public void execute(final Runnable command) {
        command.run();
    }
}
