package dalvorix;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Stand-in for Guava's AbstractFuture as used by the renamed library code (coroutine producer
 * scopes): a listenable future; getDoneValue reads a completed future without interruption.
 */
public abstract class Subscription implements ListenableFuture<Object> {
    public static Object getDoneValue(Future future) throws ExecutionException {
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
