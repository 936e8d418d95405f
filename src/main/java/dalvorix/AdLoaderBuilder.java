/*
 * Collects ad-loading settings in two places: listener callbacks go into a CallbackRegistry and
 * request options into an AdRequestParams, both through the zzf to zzq setters. zze then builds a
 * ServiceConfig from the registry and derives the list of native ad type codes and the custom
 * template IDs from it. It also fills in a default ad size when none was given, and finally
 * creates an AdLoaderImpl. Setters write into these shared objects, and zze reads them at the
 * moment it is called.
 */
package dalvorix;

import android.content.Context;

import com.google.android.gms.ads.formats.AdManagerAdViewOptions;
import com.google.android.gms.ads.formats.PublisherAdViewOptions;
import com.google.android.gms.ads.internal.client.zzbk;
import com.google.android.gms.ads.internal.client.zzbq;
import com.google.android.gms.ads.internal.client.zzbs;
import com.google.android.gms.ads.internal.client.zzcs;
import com.google.android.gms.ads.internal.client.zzga;
import com.google.android.gms.ads.internal.client.zzr;

import java.util.ArrayList;

public final class AdLoaderBuilder extends zzbs {
    public final Context context;
    public final ComponentContext host;
    public zzbk adListener;
    /**
     * One instance is shared by every setter and handed to every loader that zze builds, so later
     * setter calls change that same object.
     */
    public final AdRequestParams requestParams;
    public final CallbackRegistry callbacks;

    public AdLoaderBuilder(ComponentContext host, Context context, String adUnitId) {
        this.requestParams = new AdRequestParams();
        this.callbacks = new CallbackRegistry(5);
        this.host = host;
        // The ad unit ID is the only request field set at construction. Everything else comes from
        // the setters or from zze.
        this.requestParams.adUnitId = adUnitId;
        this.context = context;
    }

    @Override
    public final zzbq zze() {
        CallbackRegistry callbacks = this.callbacks;
        ServiceConfig config = new ServiceConfig(callbacks);
        // One string code is added for each kind of listener the config holds, in a fixed order.
        // If none is present, the list stays empty.
        ArrayList nativeAdTypes = new ArrayList();
        if (config.registry != null) {
            nativeAdTypes.add(Integer.toString(6));
        }
        if (config.provider != null) {
            nativeAdTypes.add(Integer.toString(1));
        }
        if (config.exporter != null) {
            nativeAdTypes.add(Integer.toString(2));
        }
        // A non-empty buffer adds code 3, and its keys also supply the template IDs below.
        IndexedList leftBuffer = config.leftBuffer;
        if (!leftBuffer.isEmpty()) {
            nativeAdTypes.add(Integer.toString(3));
        }
        if (config.handler != null) {
            nativeAdTypes.add(Integer.toString(7));
        }
        AdRequestParams requestParams = this.requestParams;
        requestParams.nativeAdTypes = nativeAdTypes;
        // Keys are copied in index order, so two keys k0 and k1 give customTemplateIds [k0, k1].
        int size = leftBuffer.count;
        ArrayList templateIds = new ArrayList(size);
        for (int i = 0; i < leftBuffer.count; i++) {
            templateIds.add((String) leftBuffer.keyAt(i));
        }
        requestParams.customTemplateIds = templateIds;
        // Fills the size only when none was set, so a size passed to zzk takes precedence over
        // zzr.zzb().
        if (requestParams.adSize == null) {
            requestParams.adSize = zzr.zzb();
        }
        zzbk adListener = this.adListener;
        Context context = this.context;
        ComponentContext host = this.host;
        return new AdLoaderImpl(context, host, requestParams, config, adListener);
    }

    @Override
    public final void zzf(zzbk listener) {
        this.adListener = listener;
    }

    @Override
    public final void zzg(AppInstallAdListener listener) {
        CallbackRegistry callbacks = this.callbacks;
        callbacks.appInstallAdListener = listener;
    }

    @Override
    public final void zzh(ContentAdListener listener) {
        CallbackRegistry callbacks = this.callbacks;
        callbacks.contentAdListener = listener;
    }

    @Override
    public final void zzi(String templateId, CustomTemplateAdListener listener, CustomClickListener clickListener) {
        // The template listener and the optional click listener are both stored under the same
        // template ID.
        CallbackRegistry callbacks = this.callbacks;
        ((IndexedList) callbacks.customTemplateListeners).put(templateId, listener);
        // The click listener is optional. When it is null, only the template listener is stored
        // under templateId.
        if (clickListener != null) {
            ((IndexedList) callbacks.customClickListeners).put(templateId, clickListener);
        }
    }

    @Override
    public final void zzj(NativeAdOptionsConfig options) {
        this.requestParams.nativeAdOptions = options;
    }

    @Override
    public final void zzk(PublisherAdViewListener listener, zzr adSize) {
        CallbackRegistry callbacks = this.callbacks;
        // The listener and the ad size are set together, and the size then stops zze from applying
        // its default.
        callbacks.publisherAdViewListener = listener;
        this.requestParams.adSize = adSize;
    }

    @Override
    public final void zzl(PublisherAdViewOptions publisherAdViewOptions) {
        AdRequestParams requestParams = this.requestParams;
        requestParams.publisherAdViewOptions = publisherAdViewOptions;
        // A null options object clears the field but leaves the previously copied
        // manual-impressions flag and app event listener unchanged.
        if (publisherAdViewOptions != null) {
            requestParams.manualImpressionsEnabled = publisherAdViewOptions.zza();
            requestParams.appEventListener = publisherAdViewOptions.zzb();
        }
    }

    @Override
    public final void zzm(UnifiedNativeAdListener listener) {
        this.callbacks.unifiedNativeAdListener = listener;
    }

    @Override
    public final void zzn(InstreamAdConfig config) {
        AdRequestParams requestParams = this.requestParams;
        requestParams.instreamAdConfig = config;
        // Setting an instream config also replaces any earlier videoOptions with a fixed zzga.
        requestParams.videoOptions = new zzga(false, true, false);
    }

    @Override
    public final void zzo(InstreamAdListener listener) {
        this.callbacks.instreamAdListener = listener;
    }

    @Override
    public final void zzp(AdManagerAdViewOptions adManagerAdViewOptions) {
        this.requestParams.adManagerAdViewOptions = adManagerAdViewOptions;
        // zzl and zzp both write manualImpressionsEnabled, so whichever of them runs last with
        // non-null options decides the value.
        if (this.requestParams.adManagerAdViewOptions != null) {
            this.requestParams.manualImpressionsEnabled = adManagerAdViewOptions.getManualImpressionsEnabled();
        }
    }

    @Override
    public final void zzq(zzcs correlator) {
        this.requestParams.correlator = correlator;
    }
}
