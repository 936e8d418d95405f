package dalvorix;

import android.util.Log;

/**
 * A logger writing to the Android log under one tag.
 */
public final class AppLogger {
    public final String tag;

    public AppLogger(final String tag) {
        this.tag = tag;
    }

    public void info(final String message) {
        Log.i(tag, message);
    }

    public void error(final String message, final Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
