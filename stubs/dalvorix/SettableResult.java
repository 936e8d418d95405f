package dalvorix;

/**
 * Stand-in for the ads SDK's settable future (play-services-ads is not available).
 */
public interface SettableResult {
    boolean complete(Object value);

    boolean fail(Throwable error);
}
