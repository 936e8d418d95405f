package dalvorix;

/**
 * Stand-in for Google Play services' connection callbacks of one client (see ClientSettings).
 */
public class ClientConnection implements ConnectionListener, ConnectionFailureListener {
}
