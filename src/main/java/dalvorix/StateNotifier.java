/*
 * Process-wide holder of an integer state that tells registered listeners when it changes, each on
 * that listener's own executor. The constructor starts an initialization task on a private
 * executor. updateState drops dead listeners, records the value under the lock and dispatches
 * outside it.
 */
package dalvorix;

import android.content.Context;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public final class StateNotifier {

    public static StateNotifier instance;

    public final Executor executor;
    public final CopyOnWriteArrayList listeners;
    public final Object lock;
    public boolean notified;
    public int state;

    /**
     * Creates the single instance on first use; only the Context of that first call is ever used.
     */
    public static synchronized StateNotifier getInstance(Context c) {
        if (instance == null) {
            instance = new StateNotifier(c);
        }
        return instance;
    }

    public StateNotifier(Context c) {
        this.executor = ExecutorProvider.createExecutor();
        this.listeners = new CopyOnWriteArrayList();
        this.lock = new Object();
        this.state = 0;
        executor.execute(new ServiceInitTask(1, this, c));
    }

    public int getState() {
        int result;
        synchronized (lock) {
            result = state;
        }
        return result;
    }

    public void updateState(int state)
    {
        // Drop listeners whose referenced target has been collected.
        for (StateListener listener : (CopyOnWriteArrayList<StateListener>) listeners) {
            if (listener.listenerRef.get() == null) {
                listeners.remove(listener);
            }
        }

        Iterator iterator;
        synchronized (lock) {
            // A repeat of the last value is ignored only after a first notification, so the first
            // call fires even when it sets the initial 0.
            if (notified && this.state == state) {
                return;
            }
            notified = true;
            this.state = state;
            // The iterator is a snapshot of the list, so listeners added after the lock is
            // released are not told of this change.
            iterator = listeners.iterator();
        }
        while (iterator.hasNext()) {
            StateListener listener = (StateListener) iterator.next();

            Runnable dispatcher = new DispatchTask(
                    22, listener);
            listener.executor.execute(dispatcher);
        }
    }
}
