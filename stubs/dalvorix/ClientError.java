package dalvorix;

/**
 * Stand-in for Volley's ClientError (see NetworkResponse).
 */
public class ClientError extends RetryException {
}
