/*
 * Holds one Runnable and hands it to whichever Executor is passed; that executor chooses the
 * thread.
 */
package dalvorix;

import java.util.concurrent.Executor;

/**
 * Runs a task on an executor.
 */
public final class BackgroundLoadTask {
    public final Runnable task;

    public BackgroundLoadTask(final Runnable task) {
        this.task = task;
    }

    public void executeOn(final Executor executor) {
        executor.execute(task);
    }
}
