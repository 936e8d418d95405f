package dalvorix;

/**
 * The main-thread handler.
 */
public final class MainHandlerHolder {
    public static final android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());

    private MainHandlerHolder() {
    }
}
