/*
 * Runs one of several actions on a LoadRequest, chosen by the type code given at construction, so
 * each action can be posted as a plain Runnable. Type 0 loads the next item, 1 notifies both
 * exhausted callbacks, 2 logs an event through the request's sink, 3 and 4 both refresh, and any
 * other code destroys the request.
 */
package dalvorix;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzce;
import com.google.android.gms.ads.internal.client.zzch;
import com.google.android.gms.ads.internal.util.client.zzo;

public final class CallbackTask implements Runnable {
    public final int type;
    public final LoadRequest target;

    public CallbackTask(final LoadRequest target, final int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                this.target.loadNext();
                break;
            }
            case 1: {
                final LoadRequest loadRequest = this.target;
                // Both callback fields are read and invoked under the request's own monitor, so
                // they are seen consistently with code that locks the request to change them. A
                // RemoteException from the first call is logged and does not stop the second.
                synchronized (loadRequest) {
                    final zzce callback = loadRequest.exhaustedCallback;
                    if (callback != null) {
                        try {
                            callback.zzf(loadRequest.configuration);
                        }
                        catch (RemoteException ex) {
                            zzo.zzi("Failed to call onAdsExhausted");
                        }
                    }
                    final zzch listener = loadRequest.exhaustedListener;
                    if (listener != null) {
                        try {
                            listener.zzf(loadRequest.listenerConfiguration);
                        }
                        catch (RemoteException ex2) {
                            zzo.zzi("Failed to call onAdsExhausted");
                        }
                    }
                }
                break;
            }
            case 2: {
                final LoadRequest loadRequest2 = this.target;
                final AdEventSink eventSink = loadRequest2.eventSink;
                // Nothing is logged when the request has no event sink. The timestamp comes from
                // System.currentTimeMillis, not from the clock object.
                if (eventSink != null) {
                    // null check on the clock before the current time is taken
                    ((AdHelper)loadRequest2.clock).getClass();
                    final RequestInfo requestInfo = loadRequest2.requestInfo;
                    eventSink.logEvent("", "", System.currentTimeMillis(), loadRequest2.configuration.zzd, 0, null, requestInfo, loadRequest2.snapshot());
                    break;
                }
                break;
            }
            case 3: {
                this.target.refresh();
                break;
            }
            case 4: {
                this.target.refresh();
                break;
            }
            default: {
                this.target.destroy();
                break;
            }
        }
    }
}
