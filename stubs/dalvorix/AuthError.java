package dalvorix;

/**
 * Stand-in for Volley's AuthFailureError (see NetworkResponse).
 */
public class AuthError extends RetryException {
}
