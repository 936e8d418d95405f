/*
 * Creates one main-looper Handler on first use and posts runnables to it. Because handler() is
 * synchronized, callers that race on the first call still share a single handler.
 */
package dalvorix;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs code on the main (UI) thread.
 */
public final class UiThread {
    private static Handler handler;

    private UiThread() {
    }

    public static synchronized Handler handler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static boolean post(Runnable runnable) {
        // Passes on Handler.post's result, which is false when the runnable could not be queued.
        return handler().post(runnable);
    }
}
