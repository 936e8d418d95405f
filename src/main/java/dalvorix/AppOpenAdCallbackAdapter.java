/*
 * Passes app-open ad load results on to a Google Mobile Ads AppOpenAdLoadCallback. A loaded
 * delegate is wrapped with the ad unit id and given to onAdLoaded, and a failure's zzb() result
 * goes to onAdFailedToLoad. Both are skipped when no callback was given.
 */
package dalvorix;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.internal.client.zze;

public final class AppOpenAdCallbackAdapter extends AppOpenAdLoadCallbackStub {
    public final AppOpenAd.AppOpenAdLoadCallback callback;
    public final String adUnitId;

    public AppOpenAdCallbackAdapter(AppOpenAd.AppOpenAdLoadCallback callback, String adUnitId) {
        this.callback = callback;
        this.adUnitId = adUnitId;
    }

    @Override
    public void onAppOpenAdLoaded(AppOpenAdDelegate ad) {
        if (callback != null) {
            // A new wrapper is made for each load so that it carries this adapter's ad unit id.
            AppOpenAdWrapper adWrapper = new AppOpenAdWrapper(ad, adUnitId);
            callback.onAdLoaded(adWrapper);
        }
    }

    @Override
    public void zzd(zze error) {
        if (callback != null) {
            callback.onAdFailedToLoad(error.zzb());
        }
    }

    /**
     * The int-only variant is deliberately ignored, so only zzd reports failures.
     */
    @Override
    public void zzc(int errorCode) {
        // No action needed.
    }
}
