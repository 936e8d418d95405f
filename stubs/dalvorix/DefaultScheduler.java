package dalvorix;

import java.util.concurrent.Executor;

/**
 * Stand-in for the library's direct executor (androidx DirectExecutor) under the name the renamed
 * code uses: runs each task at once on the calling thread.
 */
public enum DefaultScheduler implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
