package dalvorix;

/**
 * Stand-in for the ads SDK's event logger (play-services-ads is not available): records nothing.
 */
public class KeyProvider {
    public void reportError(final int code) {
    }

    public void report(final int code) {
    }

    public void record(final int code, final Object task) {
    }

    public TraceSpan open(final int code) {
        return new TraceSpan();
    }

    public Object getKey(final int code) {
        return null;
    }
}
