/*
 * Opens a full-screen ad overlay for an ad that has already loaded. configure marks the web view
 * as opened, builds a zzl configuration from audio state and the ad's extras, and resolves a
 * screen orientation. It then hands everything to zzn.zza in one AdOverlayInfoParcel, together
 * with overlayListener. The loaded ad comes from futureAd through AesKeyUtils.getResult, and its
 * overlay forwarder becomes the parcel's event listener. Audio values come from audioState only
 * when useMediation is set.
 */
package dalvorix;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzx;
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.ads.internal.overlay.zzn;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.zzl;
import com.google.android.gms.ads.internal.zzt;

public final class OverlayLauncher implements Configurable {
    public final VersionInfoParcel versionInfo;
    public final VideoViewHolder futureAd;
    public final Extras adConfig;
    public final AdWebView adController;
    public final AdRequestInfo adResponse;
    public final boolean useMediation;
    public final ToggleState audioState;
    public final AdEventReporter parentHandler;
    public final OverlayListener overlayListener;

    @Override
    public final void configure(boolean enforceFullscreen, Context context, final ConfigSource listenerOverride) {
        final AdRequestInfo adResponse = this.adResponse;
        ToggleState toggleState = this.audioState;
        // The result is later cast to AdComponent, so futureAd must yield one or a
        // ClassCastException is thrown.
        final AbstractTaskBase mediationAdapter =
                (AbstractTaskBase) AesKeyUtils.getResult(futureAd);
        final AdWebView adController = this.adController;
        // Marked opened before the overlay is launched, so the flag stays set even if a later step
        // throws.
        adController.setOpened(true);
        final boolean useMediation = this.useMediation;
        // Without mediation, sound is on, the override below is false and the volume is 0.
        final boolean enableSound = useMediation ? toggleState.resolveFlag(true) : true;
        final boolean enableSoundOverride;
        if (useMediation) {
            synchronized (toggleState) {
                // Read under the toggle state's own monitor, so a writer that synchronizes on the
                // same object is seen consistently.
                enableSoundOverride = toggleState.enabled;
            }
        } else {
            enableSoundOverride = false;
        }
        final float volumeLevel = useMediation ? toggleState.getVolume() : 0.0F;
        final Extras adSize = this.adConfig;
        final zzl overlayConfig = new zzl(enableSound, true, enableSoundOverride, volumeLevel, -1, enforceFullscreen, adSize.isImmersive, false);
        if (listenerOverride != null) {
            // The optional listener hears about the opening before the orientation is resolved and
            // before the launch.
            listenerOverride.onOverlayOpening();
        }
        zzt.zzb();
        final OverlayEventForwarder launchListener = (OverlayEventForwarder) ((AdComponent) mediationAdapter).overlayForwarder.get();
        int orientationLock = adSize.orientation;
        // -1 means the extras set no orientation, so targeting decides: 1 maps to 7 and 2 maps to
        // 6. Any other value, or missing targeting, logs an error and leaves -1.
        if (orientationLock == -1) {
            final zzx adOrientation = adResponse.targeting;
            if (adOrientation != null) {
                final int targetOrientation = adOrientation.zza;
                if (targetOrientation == 1) {
                    orientationLock = 7;
                } else if (targetOrientation == 2) {
                    orientationLock = 6;
                } else {
                    zzo.zzd("Error setting app open orientation; no targeting orientation available.");
                }
            } else {
                zzo.zzd("Error setting app open orientation; no targeting orientation available.");
            }

        }

        final VersionInfoParcel version = this.versionInfo;
        final String creative = adSize.creative;
        final AdIds adLayout = adSize.ids;
        final String adSlot = adLayout.adSlot;
        final String adUnit = adLayout.adUnit;
        // The parent handler is passed only when the extras report that a handler is used;
        // otherwise null goes into the parcel.
        final AdEventReporter handler = adSize.usesHandler() ? this.parentHandler : null;
        final String creativeId = adResponse.creativeId;
        final String viewId = adController.getOverlayId();
        zzn.zza(context, new AdOverlayInfoParcel(null, launchListener, null, adController, orientationLock, version, creative, overlayConfig, adSlot, adUnit, creativeId, listenerOverride, handler, viewId), true, overlayListener);
    }

    @Override
    public final Extras getConfig() {
        return this.adConfig;
    }

    public OverlayLauncher(VersionInfoParcel versionInfoParcel, VideoViewHolder future, Extras adConfig, AdWebView adController, AdRequestInfo adResponse,
                    boolean useMediation, ToggleState audioState, AdEventReporter parentHandler, OverlayListener overlayListener) {
        this.versionInfo = versionInfoParcel;
        this.futureAd = future;
        this.adConfig = adConfig;
        this.adController = adController;
        this.adResponse = adResponse;
        this.useMediation = useMediation;
        this.audioState = audioState;
        this.parentHandler = parentHandler;
        this.overlayListener = overlayListener;
    }
}
