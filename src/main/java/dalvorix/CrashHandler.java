package dalvorix;

import android.util.Log;

/**
 * The app's default handler for uncaught exceptions: logs the exception, then hands it to the
 * handler that was in place before (which ends the process as usual).
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(final Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    @Override
    public void uncaughtException(final Thread thread, final Throwable throwable) {
        try {
            Log.e("DalvoRixApp", "Uncaught exception in thread " + thread.getName(), throwable);
        } catch (final Throwable ignored) {
            // logging must never hide the original exception
        }
        if (previous != null)
            previous.uncaughtException(thread, throwable);
    }
}
