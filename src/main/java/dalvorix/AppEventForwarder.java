/*
 * Adapts the ads client's zzcn callback to an AppEventListener: each zzb(name, info) call is
 * passed unchanged to the listener's onAppEvent.
 */
package dalvorix;

import com.google.android.gms.ads.admanager.AppEventListener;
import com.google.android.gms.ads.internal.client.zzcn;

public final class AppEventForwarder extends zzcn {
    public final AppEventListener listener;

    public AppEventForwarder(AppEventListener listener) {
        this.listener = listener;
    }

    @Override
    public final void zzb(String name, String info) {
        listener.onAppEvent(name, info);
    }
}
