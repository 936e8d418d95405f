package dalvorix;

/**
 * Stand-in for Volley's TimeoutError/ServerError (see NetworkResponse).
 */
public class RetryableError extends RetryException {
}
