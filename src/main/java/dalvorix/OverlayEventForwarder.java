/*
 * Implements the zzr overlay callback interface by passing every call to an OverlayEvents listener
 * with the same arguments. Two callbacks also post to a Navigator after the listener returns: zzdT
 * posts Event2.INSTANCE and zzh posts OverlayClosedEvent.INSTANCE.
 */
package dalvorix;

import com.google.android.gms.ads.internal.overlay.zzr;

public final class OverlayEventForwarder implements zzr {
    public final OverlayEvents overlayListener;
    public final Navigator eventSink;

    public OverlayEventForwarder(final OverlayEvents overlayListener, final Navigator eventSink) {
        this.overlayListener = overlayListener;
        this.eventSink = eventSink;
    }

    @Override
    public final void zzdo() {
        this.overlayListener.zzdo();
    }

    @Override
    public final void zzdp() {
        this.overlayListener.zzdp();
    }

    @Override
    public final void zzdq() {
        this.overlayListener.zzdq();
    }

    @Override
    public final void zzdS() {
        this.overlayListener.zzdS();
    }

    @Override
    public final void zzdT(final int n) {
        this.overlayListener.zzdT(n);
        // Posted only after the listener returns; if the listener throws, no event is sent.
        this.eventSink.onEvent(Event2.INSTANCE);
    }

    @Override
    public final void zzdv() {
        this.overlayListener.zzdv();
    }

    @Override
    public final void zzdw() {
        this.overlayListener.zzdw();
    }

    @Override
    public final void zzdx() {
        this.overlayListener.zzdx();
    }

    @Override
    public final void zzdy() {
        this.overlayListener.zzdy();
    }

    @Override
    public final void zzdz() {
        this.overlayListener.zzdz();
    }

    @Override
    public final void zzh() {
        this.overlayListener.zzh();
        // The close event follows the listener call in the same way.
        this.eventSink.onEvent(OverlayClosedEvent.INSTANCE);
    }
}
