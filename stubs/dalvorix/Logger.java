package dalvorix;

/**
 * Stand-in for Volley's VolleyLog (see NetworkResponse): writes to the Android log.
 */
public final class Logger {
    public static boolean debugEnabled = false;

    private Logger() {
    }

    public static void log(final String message) {
        android.util.Log.v("Volley", message);
    }

    public static void debug(final String format, final Object... args) {
        android.util.Log.d("Volley", String.format(java.util.Locale.US, format, args));
    }

    public static void warn(final String format, final Object... args) {
        android.util.Log.w("Volley", String.format(java.util.Locale.US, format, args));
    }
}
