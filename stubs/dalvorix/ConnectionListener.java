package dalvorix;

/**
 * Stand-in for Google Play services' ConnectionCallbacks (see ClientSettings).
 */
public interface ConnectionListener {
}
