/*
 * Waits on a listenable future for a coroutine-style continuation, returning the value at once
 * when the future is already done. A completed future is read in a retry loop that swallows
 * interrupts and restores the interrupt flag afterwards, and an execution failure is unwrapped to
 * its cause. Otherwise a cancellable waiter is built around the intercepted continuation, a
 * listener holding the future and the waiter is registered on a direct executor, and a
 * cancellation handler holding the cancellable and the future is attached to the waiter.
 */
package dalvorix;

import java.util.concurrent.ExecutionException;

public abstract class FutureAwaiter {
    public static final String tag = LogHelper.workTag("WorkerWrapper");

    public static final Object awaitFuture(ListenableFuture future, Cancellable cancellable, Continuation continuation) {
        Object value;
        boolean interrupted = false;
        try {
            try {
                if (future.isDone()) {
                    // get on a done future may still throw InterruptedException, so the loop
                    // retries until a value arrives and remembers the interrupt so it can be
                    // restored later.
                    while (true) {
                        try {
                            value = future.get();
                            break;
                        } catch (InterruptedException e) {
                            interrupted = true;
                        } catch (Throwable error) {
                            // Restores a swallowed interrupt before any other failure propagates,
                            // so the caller still sees the thread as interrupted.
                            if (interrupted) {
                                Thread.currentThread().interrupt();
                            }
                            throw error;
                        }
                    }
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                    return value;
                }
            } catch (ExecutionException executionException) {
                // Unwraps the failure so the caller sees the future's own exception rather than
                // the ExecutionException wrapper.
                Throwable cause = executionException.getCause();
                throw cause;
            }
            CancellableWaiter waiter = new CancellableWaiter(1, ContinuationUtils.intercepted(continuation));
            // Cancellability is set up before the listener and the cancellation handler are
            // attached.
            waiter.initCancellability();
            // The direct executor runs the listener on whichever thread completes the future.
            future.addListener(new IndexedRunnable(7, future, waiter), androidx.concurrent.futures.DirectExecutor.INSTANCE);
            waiter.invokeOnCancellation(new CancelFutureHandler(cancellable, future));
            return waiter.getResult();
        } catch (Throwable thrown) {
            // Checked exceptions, such as the unwrapped cause, pass through without being
            // declared.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
