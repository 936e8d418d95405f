package dalvorix;

import java.util.concurrent.CountDownLatch;

/**
 * One task of a RequestBuilder task list (kind 1): runs the task on the pool, then counts the
 * list's latch down, also when the task fails, so awaitTasks returns once every task has ended.
 */
public final class LatchedTask implements Runnable {
    public final int kind;
    public final Runnable task;
    public final CountDownLatch latch;

    public LatchedTask(int kind, Runnable task, CountDownLatch latch) {
        this.kind = kind;
        this.task = task;
        this.latch = latch;
    }

    @Override
    public void run() {
        try {
            task.run();
        } finally {
            latch.countDown();
        }
    }
}
