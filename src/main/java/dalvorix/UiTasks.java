package dalvorix;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main (UI) thread.
 */
public final class UiTasks {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private UiTasks() {
    }

    public static void post(final Runnable task) {
        handler.post(task);
    }
}
