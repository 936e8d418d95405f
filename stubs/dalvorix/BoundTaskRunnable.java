package dalvorix;

/**
 * Stand-in for the library runnable that DeferredAction's default branch posts for a BindingTask
 * on the task's scheduler (written there as kind 17 of a TaskRunnable, a class the repo's
 * TaskRunnable is not). Its body is library code that is not in the repo, so it does nothing.
 */
public final class BoundTaskRunnable implements Runnable {
    public final BindingTask task;

    public BoundTaskRunnable(final BindingTask task) {
        this.task = task;
    }

    @Override
    public void run() {
    }
}
