package dalvorix;

/**
 * Stand-in for Volley's NoConnectionError (see NetworkResponse).
 */
public class NoConnectionError extends RetryException {
    public NoConnectionError(final Throwable cause) {
        super(cause);
    }
}
