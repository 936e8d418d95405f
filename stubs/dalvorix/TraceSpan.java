package dalvorix;

/**
 * Stand-in for the ads SDK's trace span (play-services-ads is not available): records nothing.
 */
public class TraceSpan {
    public void start() {
    }

    public void begin() {
    }

    public void fail(final Throwable t) {
    }

    public void finish() {
    }

    public void end() {
    }
}
