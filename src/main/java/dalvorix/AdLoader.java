/*
 * Serves several roles, depending on which constructor built it, with client, queue and done
 * reused for each. As a FutureCallback it marks the MetricsEvent in queue as succeeded or failed
 * and records it with the MetricsRecorder in client. enqueue and drainQueue run QueuedTasks with
 * one drainer at a time, under a lock on client. The report methods fail the SettableResult in
 * queue with an AdLoadError, and done makes only the first report count. Each method casts the
 * fields to the types it needs, so callers must use only the methods that match how the fields
 * were set.
 */
package dalvorix;

import android.content.Context;
import android.os.Binder;

import com.google.android.gms.ads.internal.client.zzbd;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.util.client.zzb;
import com.google.common.util.concurrent.FutureCallback;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.Executor;

public final class AdLoader implements FutureCallback
{
    public Object client;
    public Object queue;
    /**
     * Blocks repeat error reports once set, marks a drain in progress in drainQueue, and in the
     * callbacks asks the recorder to flush after recording.
     */
    public boolean done;
    
    /**
     * With n equal to 3 the shared executor is kept in queue and an IndexedRunnable over this and
     * context is started on it at once; any other n only creates a lock object for disconnect.
     */
    public AdLoader(final Context context, final int n) {
        switch (n) {
            case 3: {
                final Executor executor = zzb.zzb;
                this.queue = executor;
                executor.execute(new IndexedRunnable(13, this, context));
                return;
            }
            default:
                this.queue = new Object();
                return;
        }
    }
    
    public AdLoader(final int n) {
        switch (n) {
            case 3:
                this.queue = zzb.zzb;
                return;
            case 6:
                this.client = new ArrayList<>();
                this.queue = NoOpHandler.INSTANCE;
                this.done = false;
                return;
            case 7:
                this.client = new Object();
                return;
            default:
                this.client = new LinkedList<>();
                this.queue = new LinkedList<>();
                return;
        }
    }

    public AdLoader() {}
    
    @Override
    public final void onSuccess(final Object o) {
        final MetricsEvent event = (MetricsEvent)this.queue;
        event.setSuccess(true);
        final MetricsRecorder recorder = (MetricsRecorder)this.client;
        recorder.record(event);
        if (this.done) {
            recorder.flush();
        }
    }
    
    /**
     * Only one thread drains at a time: the first caller sets done under the lock and later
     * callers return at once. Tasks run outside the lock so they may call enqueue; done is cleared
     * in the same critical section that finds the queue empty, so a task added afterwards waits
     * for the next drainQueue call.
     */
    public final void drainQueue(final TaskContext taskContext) {
        synchronized (this.client) {
            // A null queue means enqueue was never called.
            if ((ArrayDeque)this.queue == null || this.done) {
                return;
            }
            this.done = true;
        }
        while (true) {
            QueuedTask task;
            synchronized (this.client) {
                task = (QueuedTask)((ArrayDeque)this.queue).poll();
                if (task == null) {
                    this.done = false;
                    return;
                }
            }
            task.run(taskContext);
        }
    }
    
    public final void disconnect() {
        synchronized (this.queue) {
            final AdServiceClient serviceClient = (AdServiceClient)this.client;
            if (serviceClient != null) {
                serviceClient.disconnect();
                this.client = null;
                // Sends this thread's pending Binder transactions to the kernel right after the
                // disconnect.
                Binder.flushPendingCommands();
                return;
            }
        }
    }
    
    public final synchronized void release() {
        ((SettableResult)this.queue).complete(null);
    }
    
    /**
     * The deque is created lazily with the first task; client must already hold a lock object.
     */
    public final void enqueue(final QueuedTask task) {
        synchronized (this.client) {
            if ((ArrayDeque)this.queue == null) {
                this.queue = new ArrayDeque<>();
            }
            ((ArrayDeque)this.queue).add(task);
        }
    }
    
    /**
     * The three report methods share done, so only the first report reaches dispatchEvent.
     */
    public final synchronized void reportError(final zze zze) {
        if (this.done) {
            return;
        }
        this.done = true;
        this.dispatchEvent(zze);
    }
    
    public final synchronized void reportErrorCode(final int n) {
        if (this.done) {
            return;
        }
        this.done = true;
        final String message = ErrorMessages.describe(n, ((ErrorContext)this.client).details);
        this.dispatchEvent(new zze(n, message, "undefined", null, null));
    }
    
    public final synchronized void reportErrorMessage(final int n, final String s) {
        if (this.done) {
            return;
        }
        this.done = true;
        String message;
        // A null message falls back to the text ErrorMessages derives from the code and the
        // context details.
        if (s == null) {
            message = ErrorMessages.describe(n, ((ErrorContext)this.client).details);
        }
        else {
            message = s;
        }
        this.dispatchEvent(new zze(n, message, "undefined", null, null));
    }
    
    public final synchronized void dispatchEvent(final zze zze) {
        final BooleanFlag flag = AdFlags.ERROR_MODE;
        // The flag picks the AdLoadError kind: 3 when it is on, 1 otherwise.
        final int n = true == ((Boolean)zzbd.zzc().getValue(flag)).booleanValue() ? 3 : 1;
        final AdLoadError error = new AdLoadError(n, zze);
        ((SettableResult)this.queue).fail(error);
    }
    
    @Override
    public final void onFailure(final Throwable t) {
        final MetricsEvent event = (MetricsEvent)this.queue;
        // Failures are recorded only while isPending returns true; otherwise the call does
        // nothing.
        if (event.isPending()) {
            final MetricsRecorder recorder = (MetricsRecorder)this.client;
            event.setError(t);
            event.setSuccess(false);
            recorder.record(event);
            if (this.done) {
                recorder.flush();
            }
        }
    }
}
