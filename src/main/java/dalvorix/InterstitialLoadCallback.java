/*
 * Relays interstitial load results to an AdLoadBridge. A loaded ad is passed along with the ad
 * unit id given at construction, and a failure is converted to the bridge's error payload.
 */
package dalvorix;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Objects;

public final class InterstitialLoadCallback
        extends InterstitialAdLoadCallback {
    public final String adUnitId;
    public final AdLoadBridge listener;

    public InterstitialLoadCallback(final AdLoadBridge listener, final String adUnitId) {
        this.adUnitId = adUnitId;
        // A null listener fails here with NullPointerException, not at the first callback.
        this.listener=Objects.requireNonNull(listener);
    }

    @Override
    public final void onAdLoaded(final InterstitialAd interstitialAd) {
        this.listener.onInterstitialLoaded(this.adUnitId, interstitialAd);
    }

    @Override
    public final void onAdFailedToLoad(final LoadAdError loadAdError) {
        this.listener.onLoadFailed(AdLoadBridge.toErrorPayload(loadAdError));
    }
}
