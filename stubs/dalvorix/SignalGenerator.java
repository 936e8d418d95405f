package dalvorix;

/**
 * Stand-in for the ads SDK's signal generator (play-services-ads is not available).
 */
public final class SignalGenerator {
    public final java.util.concurrent.Semaphore waiter = new java.util.concurrent.Semaphore(0);
}
