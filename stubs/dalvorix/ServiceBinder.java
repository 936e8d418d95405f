package dalvorix;

/**
 * Stand-in for a Google Play services service binder (see PendingResult).
 */
public interface ServiceBinder {
    Object getService() throws android.os.DeadObjectException;
}
