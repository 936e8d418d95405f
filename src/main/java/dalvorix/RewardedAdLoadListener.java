/*
 * Adapts rewarded ad load callbacks to a RewardedAdLoader. A loaded ad goes to onLoaded with this
 * listener's ad unit id, and a failure goes to onFailed as the text from describeError.
 */
package dalvorix;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Objects;

public final class RewardedAdLoadListener extends RewardedAdLoadCallback {

	public final String adUnitId;
	public final RewardedAdLoader owner;

	public RewardedAdLoadListener(final RewardedAdLoader owner, final String adUnitId) {
		super();
		this.adUnitId = adUnitId;
		// Fails at construction on a null owner rather than at the first callback.
		this.owner = (RewardedAdLoader)Objects.requireNonNull(owner);
	}

	@Override
	public final void onAdLoaded(final RewardedAd ad) {
		owner.onLoaded(adUnitId, ad);
	}

	@Override
	public final void onAdFailedToLoad(final LoadAdError loadAdError) {
		owner.onFailed(RewardedAdLoader.describeError(loadAdError));
	}
}
