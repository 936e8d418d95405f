/*
 * Implements TaskScheduler by posting each task to the Handler, so it runs later on that handler's
 * looper thread.
 */
package dalvorix;

import android.os.Handler;

/**
 * Runs tasks on a handler's thread.
 */
public final class HandlerTaskScheduler implements TaskScheduler {
    public final Handler handler;

    public HandlerTaskScheduler(final Handler handler) {
        this.handler = handler;
    }

    public void post(final Runnable task) {
        handler.post(task);
    }
}
