package dalvorix;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

/**
 * Stand-in name for Guava's ListenableFuture as used by the renamed library code (ads service
 * calls): the real interface, with the listener method under its short name.
 */
public interface ov0 extends ListenableFuture<Object> {
    default void b(Runnable listener, Executor executor) {
        addListener(listener, executor);
    }
}
