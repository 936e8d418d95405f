/*
 * Implements AdFetcher. It checks that a config result carries an ad unit id, and it submits a
 * FetchCallable to the stored executor through AesKeyUtils.submitAsync. The constructor only
 * stores its collaborators.
 */
package dalvorix;

import android.content.Context;

import java.util.concurrent.Executor;

public final class FetchCoordinator implements AdFetcher {
  public final Context context;
  public final AbstractPlaceholder config;
  public final Executor executor;
  public final AdCacheStore store;
  public final AdRequestInfo fetcher;
  public final ContentGenerator generator;
  public final AdLogger logger;

  public FetchCoordinator(AbstractPlaceholder config, Context context, Executor executor, AdCacheStore store, 
                                AdRequestInfo fetcher, ContentGenerator generator, AdLogger logger) {
    this.context = context;
    this.config = config;
    this.executor = executor;
    this.store = store;
    this.fetcher = fetcher;
    this.generator = generator;
    this.logger = logger;
  }

  @Override
  public boolean hasAdUnit(AdRequestPair request, ConfigResult configAttempt) {
    AdConfig adUnitInfoOpt;
    if ((adUnitInfoOpt = configAttempt.adConfig) == null) {
        return false;
    }
    if (adUnitInfoOpt.adUnitId == null) {
        return false;
    }
	return true;
  }

  @Override
  public AdFuture fetchAd(AdRequestPair request, ConfigResult validAttempt) {
	// The callable gets this object, the request, the attempt and the constant 5. The AdFuture
	// from submitAsync is returned as is.
	return AesKeyUtils.submitAsync(
        ExecutionMode.DIRECT,
        new FetchCallable(this, request, validAttempt, 5),
        executor);
  }
}
