package dalvorix;

/**
 * Stand-in for Volley's DefaultRetryPolicy (see NetworkResponse).
 */
public class RetryPolicy {
    public int retryCount;
    public int timeoutMs = 2500;
}
