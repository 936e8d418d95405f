package dalvorix;

import java.util.ArrayDeque;
import java.util.concurrent.ThreadPoolExecutor;

/** The queue QueueTasks run from: the task running now, the ones waiting, and their executor. */
public final class QueueController {
    public QueueTask current;
    public final ArrayDeque<QueueTask> pending = new ArrayDeque<>();
    public final ThreadPoolExecutor executor;

    public QueueController(final ThreadPoolExecutor executor) {
        this.executor = executor;
    }
}
