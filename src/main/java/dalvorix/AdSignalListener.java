/*
 * Listens to ad request, ad load and signal callbacks and may start a signal update on a
 * background executor. onAdRequested, zzd and zzg each check their own AdFlags switch, then call
 * scheduleSignalUpdate with the stored context. onAdLoaded and zze do nothing.
 */
package dalvorix;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzbd;
import com.google.android.gms.ads.nonagon.signalgeneration.zzbj;

public final class AdSignalListener implements AdEventListener, AdLoadListener, SignalCallback {
    public final Context context;
    public final SignalCollector signalCollector;

    public AdSignalListener(Context context, SignalCollector signalCollector) {
        this.context = context;
        this.signalCollector = signalCollector;
    }

    public final void scheduleSignalUpdate(Context context) {
        // This master switch is checked after each callback's own flag, so an update runs only
        // when both are on.
        if (((Boolean) zzbd.zzc().get(AdFlags.SIGNAL_UPDATES_ENABLED)).booleanValue()) {
            // The work is handed to BACKGROUND_EXECUTOR, so the calling callback returns without
            // waiting for it.
            AdUnitIds.BACKGROUND_EXECUTOR.execute(new IndexedRunnable(29, this, context));
        }
    }

    @Override
    public final void onAdLoaded(AdRequestPair adRequestPair) {
    }

    @Override
    public final void onAdRequested(AdRequestInfoParcel adRequestInfoParcel) {
        if (((Boolean) zzbd.zzc().get(AdFlags.SIGNAL_UPDATE_ON_AD_REQUESTED)).booleanValue()) {
            scheduleSignalUpdate(this.context);
        }
    }

    @Override
    public final void zzd(zzbj signals) {
        if (((Boolean) zzbd.zzc().get(AdFlags.SIGNAL_UPDATE_ON_SIGNALS)).booleanValue()) {
            scheduleSignalUpdate(this.context);
        }
    }

    @Override
    public final void zze(String message) {
    }

    @Override
    public final void zzg() {
        if (((Boolean) zzbd.zzc().get(AdFlags.SIGNAL_UPDATE_ON_FINISH)).booleanValue()) {
            scheduleSignalUpdate(this.context);
        }
    }
}
