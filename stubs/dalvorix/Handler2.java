package dalvorix;

/**
 * Stand-in for a Google Play services provider (see PendingResult).
 */
public interface Handler2 {
    Object get();
}
