package dalvorix;

/**
 * Stand-in for Google Play services' OnConnectionFailedListener (see ClientSettings).
 */
public interface ConnectionFailureListener {
}
