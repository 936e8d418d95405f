package dalvorix;

/**
 * Stand-in for the ads SDK's request context (play-services-ads is not available).
 */
public class RequestContext {
    public final android.os.Bundle extras = new android.os.Bundle();

    public RequestContext(final Object callback, final Object extras, final Object key) {
    }

    public RequestContext(final Object options, final Object key, final Object responseInfo, final Object details, final Object requestId) {
    }
}
