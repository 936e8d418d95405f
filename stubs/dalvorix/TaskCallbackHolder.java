package dalvorix;

/**
 * Stand-in for a Google Play services timeout callback (see PendingResult).
 */
public interface TaskCallbackHolder {
    void onTimeout();
}
