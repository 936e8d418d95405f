package dalvorix;

/**
 * Stand-in for a Google Play services service connection (see PendingResult).
 */
public class ServiceConnectionHolder {
    public Object binder;
}
