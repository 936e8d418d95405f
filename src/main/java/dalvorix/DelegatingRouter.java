/*
 * Wraps another AdRequestCallback. canHandle answers exactly as the delegate does, while handle
 * passes the delegate's future, the scheduler and AdUnitIds.INSTANCE to AesKeyUtils.transform and
 * returns what that yields.
 */
package dalvorix;

public final class DelegatingRouter
implements AdRequestCallback {
    public final AdRequestCallback delegate;
    public final AdTaskStep scheduler;

    public DelegatingRouter(AdRequestCallback adRequestCallback, AdTaskStep scheduler) {
        this.delegate = adRequestCallback;
        this.scheduler = scheduler;
    }

    @Override
    public final boolean canHandle(AdRequestPair adRequestPair, ConfigResult configResult) {
        return this.delegate.canHandle(adRequestPair, configResult);
    }

    @Override
    public final FutureResult handle(AdRequestPair adRequestPair, ConfigResult configResult) {
        return AesKeyUtils.transform(this.delegate.handle(adRequestPair, configResult), this.scheduler, AdUnitIds.INSTANCE);
    }
}
