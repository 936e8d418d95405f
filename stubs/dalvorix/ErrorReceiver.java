package dalvorix;

/**
 * Stand-in for a Google Play services error sink (see PendingResult).
 */
public interface ErrorReceiver {
    void deliverError(RuntimeException error);
}
