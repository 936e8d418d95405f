package dalvorix;

/**
 * Stand-in for Google Play services' ConnectionResult (see PendingResult).
 */
public final class ConnectionFailedInfo {
}
