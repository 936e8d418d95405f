package dalvorix;

/**
 * Stand-in for Google Play services' ConnectionResult (Play services are not available).
 */
public final class ConnectionStatus {
    public final int code;

    public ConnectionStatus(final int code) {
        this.code = code;
    }
}
