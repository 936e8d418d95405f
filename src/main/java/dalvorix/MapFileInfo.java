package dalvorix;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * A batch of tasks: added, run together on a pool of threads (mode 1: one thread per task) and
 * awaited. With failFast the first failure is rethrown by awaitTasks.
 */
public final class MapFileInfo {
    public final int mode;
    public final boolean failFast;
    public final List<Runnable> tasks = new ArrayList<>();
    public final List<Future<?>> futures = new ArrayList<>();
    public ExecutorService executor;

    public MapFileInfo(int mode, boolean failFast) {
        this.mode = mode;
        this.failFast = failFast;
    }

    public void add(Runnable task) {
        tasks.add(task);
    }

    public void runAll() {
        executor = mode == 1 ? Executors.newFixedThreadPool(Math.max(1, tasks.size())) : Executors.newSingleThreadExecutor();
        for (Runnable task : tasks) {
            futures.add(executor.submit(task));
        }
        executor.shutdown();
    }

    public void awaitTasks() {
        for (Future<?> future : futures) {
            try {
                future.get();
            } catch (Exception e) {
                if (failFast) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
