package dalvorix;

/**
 * Stand-in for the ads SDK's empty handler singleton (play-services-ads is not available).
 */
public final class NoOpHandler {
    public static final NoOpHandler INSTANCE = new NoOpHandler();

    private NoOpHandler() {
    }
}
