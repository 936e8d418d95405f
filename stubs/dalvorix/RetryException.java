package dalvorix;

/**
 * Stand-in for Volley's VolleyError (see NetworkResponse).
 */
public class RetryException extends Exception {
    public RetryException() {
    }

    public RetryException(final Throwable cause) {
        super(cause);
    }
}
