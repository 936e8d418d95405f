package dalvorix;

/**
 * Stand-in for the ads SDK's DefaultClock (play-services-ads is not available): the system clock.
 */
public final class DefaultClock {
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
