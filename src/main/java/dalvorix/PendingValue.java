package dalvorix;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

/**
 * A value that arrives later (set once), for the threads waiting for it.
 */
public class PendingValue {
    public final CompletableFuture<Object> future = new CompletableFuture<>();

    public Object get() throws InterruptedException, ExecutionException {
        return future.get();
    }

    public void set(final Object value) {
        future.complete(value);
    }

    public void setError(final Throwable error) {
        future.completeExceptionally(error);
    }
}
