/*
 * Wraps one API call so that a client connection can run it and report the outcome through a task
 * callback. The CallSpec supplies three things: whether missing features auto-resolve, the
 * required features, and the consumer that issues the call against the connected client. Failures
 * reach the callback as exceptions, with Status failures wrapped in a status exception. track
 * registers the callback with a pending-call tracker and attaches a completion listener to the
 * callback's task.
 */
package dalvorix;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import java.util.Map;

public final class RemoteCall extends BaseCall {
    public final TaskSource callback;
    public final CompatUtils compatUtils;
    public final CallSpec method;

    public RemoteCall(int type, CallSpec method, TaskSource callback, CompatUtils compatUtils) {
        super(type);
        this.callback = callback;
        this.method = method;
        this.compatUtils = compatUtils;
        // Checked in the constructor, so an object with this combination is never created.
        if (type == 2 && method.autoResolve) {
            throw new IllegalArgumentException("Best-effort write calls cannot pass methods that should auto-resolve missing features.");
        }
    }

    @Override
    public final boolean shouldAutoResolve(ClientConnection connection) {
        return this.method.autoResolve;
    }

    @Override
    public final ApiFeature[] getRequiredFeatures(ClientConnection connection) {
        return (ApiFeature[]) this.method.payload;
    }

    @Override
    public final void failWithStatus(Status status) {
        // A status with a non-null o field becomes a ResolvableStatusException; any other status
        // becomes a plain StatusException.
        StatusException error = status.o != null ? new ResolvableStatusException(status) : new StatusException(status);
        this.callback.setException(error);
    }

    @Override
    public final void failWithException(Exception e) {
        this.callback.setException(e);
    }

    @Override
    public final void execute(ClientConnection connection) {
        TaskSource callback = this.callback;
        try {
            CallSpec method = this.method;
            ApiClient client = connection.client;
            ((CallConsumer) ((CallSpec) method.inner).payload).accept(client, callback);
        } catch (RuntimeException e) {
            // Unchecked failures from the consumer complete the callback exceptionally instead of
            // propagating to the connection.
            callback.setException(e);
        } catch (Exception e) {
            // A dead binder is passed on to the caller; other remote failures fail the call
            if (e instanceof DeadObjectException) {
                // sneakyThrow rethrows the checked exception unchanged without a throws clause, so
                // the DeadObjectException reaches whoever called execute.
                throw RemoteCall.<RuntimeException>sneakyThrow(e);
            }
            if (e instanceof RemoteException) {
                // Other remote failures are converted by BaseCall.toStatus and delivered through
                // failWithStatus, which ends the call without rethrowing.
                failWithStatus(BaseCall.toStatus(e));
                return;
            }
            throw RemoteCall.<RuntimeException>sneakyThrow(e);
        }
    }

    @Override
    public final void track(PendingCallTracker tracker, boolean done) {
        Boolean value = done;
        Map calls = (Map) tracker.calls;
        TaskSource callback = this.callback;
        // The callback is recorded in the tracker's map with the done flag before its task
        // receives the completion listener.
        calls.put(callback, value);
        TaskImpl task = callback.task;
        AdAdapter adapter = new AdAdapter(tracker, callback, false);
        TaskExecutor executor = TaskExecutors.IMMEDIATE;
        CompletionListener listener = new CompletionListener(executor, adapter);
        task.listenerQueue.enqueue(listener);
        task.notifyListeners();
    }

    /**
     * The cast to T is unchecked and erased, so it does nothing at runtime. The throwable leaves
     * unchanged, and the declared return value is never produced.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
