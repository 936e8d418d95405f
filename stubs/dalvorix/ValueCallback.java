package dalvorix;

/**
 * Stand-in for a Google Play services value callback (see PendingResult).
 */
public interface ValueCallback {
    void onResult(Object value);
}
