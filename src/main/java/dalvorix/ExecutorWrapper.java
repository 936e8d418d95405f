package dalvorix;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * An executor (kind 0: runs the tasks on the wrapped service).
 */
public final class ExecutorWrapper implements Executor {
    public final ExecutorService service;
    public final int kind;

    public ExecutorWrapper(ExecutorService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        service.execute(command);
    }
}
