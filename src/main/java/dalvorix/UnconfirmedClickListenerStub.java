/*
 * Adapts a Mobile Ads NativeAd.UnconfirmedClickListener to the ServiceStub base class. It passes
 * the listener interface descriptor to the superclass and forwards both callbacks, the received
 * click with its string and the cancellation, straight to the wrapped listener.
 */
package dalvorix;

import com.google.android.gms.ads.nativead.NativeAd;

public final class UnconfirmedClickListenerStub extends ServiceStub {
    public final NativeAd.UnconfirmedClickListener listener;

    public UnconfirmedClickListenerStub(NativeAd.UnconfirmedClickListener unconfirmedClickListener) {
        super("com.google.android.gms.ads.internal.formats.client.IUnconfirmedClickListener");
        this.listener = unconfirmedClickListener;
    }

    @Override
    public final void onUnconfirmedClickReceived(String str) {
        this.listener.onUnconfirmedClickReceived(str);
    }

    @Override
    public final void onUnconfirmedClickCancelled() {
        this.listener.onUnconfirmedClickCancelled();
    }
}
