/*
 * Turns interstitial ad callbacks from the ads SDK base class into AdEvent2 objects tagged
 * "interstitial", each with the ad's id and an event name, and forwards them to eventSink. Most
 * callbacks go through eventSink.dispatch. The click callback instead serialises its event with
 * toJson and sends it straight on the sink's channel. The id is read from adInfo at each callback,
 * not captured at construction.
 */
package dalvorix;

import com.google.android.gms.ads.internal.client.zzbj;
import com.google.android.gms.ads.internal.client.zze;

public final class InterstitialListenerAdapter extends zzbj {
    public final AdEventSink eventSink;
    public final AdTiming adInfo;

    public InterstitialListenerAdapter(AdTiming adInfo, AdEventSink eventSink) {
        super();
        this.eventSink = eventSink;
        this.adInfo = adInfo;
    }

    @Override
    public final void zzf() {
        long adId = this.adInfo.id;
        AdEvent2 event = new AdEvent2("interstitial");
        event.adId = adId;
        event.eventName = "onAdLoaded";
        this.eventSink.dispatch(event);
    }

    @Override
    public final void zzg() {
        long adId = this.adInfo.id;
        AdEvent2 event = new AdEvent2("interstitial");
        event.adId = adId;
        event.eventName = "onAdOpened";
        this.eventSink.dispatch(event);
    }

    @Override
    public final void zzd(zze error) {
        long adId = this.adInfo.id;
        int errorCode = error.zza;
        AdEvent2 event = new AdEvent2("interstitial");
        event.adId = adId;
        event.eventName = "onAdFailedToLoad";
        event.errorCode = errorCode;
        this.eventSink.dispatch(event);
    }

    @Override
    public final void zzh() {
        long adId = this.adInfo.id;
        AdEvent2 event = new AdEvent2("interstitial");
        event.adId = adId;
        event.eventName = "onAdClicked";
        // Skips dispatch: the JSON text goes directly to the channel.
        String res = event.toJson();
        ((EventChannel) this.eventSink.channel).send(res);
    }

    @Override
    public final void zzb() {
        long adId = this.adInfo.id;
        AdEvent2 event = new AdEvent2("interstitial");
        event.adId = adId;
        event.eventName = "onAdClosed";
        this.eventSink.dispatch(event);
    }

    @Override
    public final void zzc(int errorCode) {
        long adId = this.adInfo.id;
        AdEvent2 event = new AdEvent2("interstitial");
        event.adId = adId;
        event.eventName = "onAdFailedToLoad";
        event.errorCode = errorCode;
        this.eventSink.dispatch(event);
    }

    /**
     * zze, zzi and zzj are overridden with empty bodies, so those callbacks produce no event.
     */
    @Override
    public final void zze() {
    }

    @Override
    public final void zzi() {
    }

    @Override
    public final void zzj() {
    }
}
