/*
 * Adapts a plain Runnable to TaskBase; the base class keeps the submission time and blocking flag,
 * and run calls the wrapped runnable directly.
 */
package dalvorix;

public final class RunnableTask extends TaskBase {
    public final Runnable task;

    public RunnableTask(Runnable task, long submissionTime, boolean blocking) {
        super(submissionTime, blocking);
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.run();
    }

    @Override
    public final String toString() {
        // Produces text of the form Task[MyJob@<hex>, 1200, Non-blocking], built from the
        // runnable's simple class name, its hex address, the submission time and the blocking
        // mode.
        StringBuilder sb = new StringBuilder("Task[");
        Runnable runnable = this.task;
        sb.append(runnable.getClass().getSimpleName());
        sb.append('@');
        sb.append(ContextUtils.getHexAddress(runnable));
        sb.append(", ");
        sb.append(this.submissionTime);
        sb.append(", ");
        sb.append(this.blocking ? "Blocking" : "Non-blocking");
        sb.append(']');
        return sb.toString();
    }
}
