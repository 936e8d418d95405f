/*
 * Delivers one action to every registered listener on the thread of that listener's Handler,
 * wrapping each listener and action in a TaskRunnable.
 */
package dalvorix;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

public final class EventDispatcher2 {

    /**
     * Must hold ListenerHolder entries, as dispatch casts them; being copy-on-write, iteration
     * sees a snapshot, so adding or removing listeners during dispatch does not disturb the loop.
     */
    public final CopyOnWriteArrayList listeners;
    public final LoadEventInfo callbackSink;

    public EventDispatcher2(CopyOnWriteArrayList listeners, LoadEventInfo callbackSink) {
        this.listeners = listeners;
        this.callbackSink = callbackSink;
    }

    public void dispatch(ListenerAction event) {
        for (ListenerHolder holder : (CopyOnWriteArrayList<ListenerHolder>) this.listeners) {
            Object listener = holder.listener;
            Handler handler = holder.handler;
            TaskRunnable task = new TaskRunnable(14, event, listener);
            Looper looper = handler.getLooper();
            // Skip handlers whose thread has already finished.
            if (!looper.getThread().isAlive()) {
                continue;
            }
            // On the handler's own looper thread the task runs synchronously instead of being
            // posted, so that listener has handled the action before dispatch returns.
            if (looper == Looper.myLooper()) {
                task.run();
                continue;
            }
            handler.post(task);
        }
    }
}
