/*
 * Forwards preload notifications to a `PreloadCallback`. Each of the two overrides converts the
 * incoming `zzft` through `zzf.zzr` and calls `onAdsAvailable` or `onAdsExhausted` with the
 * result.
 */
package dalvorix;

import com.google.android.gms.ads.internal.client.zzcd;
import com.google.android.gms.ads.internal.client.zzex;
import com.google.android.gms.ads.internal.client.zzft;
import com.google.android.gms.ads.internal.util.client.zzf;
import com.google.android.gms.ads.preload.PreloadCallback;
import com.google.android.gms.ads.preload.PreloadConfiguration;

public final class PreloadListener extends zzcd {

    public final com.google.android.gms.ads.preload.PreloadCallback callback;

    public PreloadListener(final zzex areade,
                           final PreloadCallback acallback) {
        super();

        this.callback = acallback;
    }

    @Override
    public void zze(final zzft aadInfo) {
        final PreloadConfiguration preloadConfiguration = zzf.zzr(aadInfo);
        // When the conversion yields null, the callback is not called and the event is dropped
        // without notice.
        if (null != preloadConfiguration) {
            this.callback.onAdsAvailable(preloadConfiguration);
        }
    }

    @Override
    public void zzf(final zzft aadInfo) {
        final PreloadConfiguration preloadConfiguration = zzf.zzr(aadInfo);
        if (null != preloadConfiguration) {
            this.callback.onAdsExhausted(preloadConfiguration);
        }
    }
}
