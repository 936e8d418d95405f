package dalvorix;

/**
 * Stand-in for Google Play services' Api.Client (see ClientSettings): a client that never
 * connects.
 */
public interface ApiClient {
    boolean isConnected();
}
