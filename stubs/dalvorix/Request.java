package dalvorix;

/**
 * Stand-in for Volley's Request (Volley is not on the class path): its URL, retry policy and
 * cache entry (none); markers are not logged.
 */
public class Request {
    public String url;
    public final RetryPolicy retryPolicy = new RetryPolicy();

    public CacheEntry getCacheEntry() {
        return null;
    }

    public String getUrl() {
        return url;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public int getTimeoutMs() {
        return retryPolicy.timeoutMs;
    }

    public void addMarker(final String tag) {
    }
}
