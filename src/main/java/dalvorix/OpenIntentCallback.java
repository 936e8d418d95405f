/*
 * Reports the outcome of an open-intent request once. The first zza call signals a click when both
 * the result and notifyClick are true, then sends "openIntentAsync" with the event id mapped to
 * the result. Later calls do nothing, and zzb ignores its argument.
 */
package dalvorix;

import com.google.android.gms.ads.internal.client.zza;
import com.google.android.gms.ads.internal.overlay.zzaa;

import java.util.HashMap;
import java.util.Map;

public final class OpenIntentCallback implements zzaa {
    public final zza listener;
    public final HashMap params;
    public final Map eventData;
    public final boolean notifyClick;
    public boolean handled;

    public OpenIntentCallback(AdOwner adOwner, boolean z, zza listener, HashMap hashMap, Map map) {
        this.notifyClick = z;
        this.listener = listener;
        this.params = hashMap;
        this.eventData = map;
        this.handled = false;
    }

    @Override // com.google.android.gms.ads.internal.overlay.zzaa
    public final void zza(boolean z) {
        // The handled flag is set before sending, which limits the report to one event per
        // callback.
        if (!this.handled) {
            zza listener = this.listener;
            if (z && this.notifyClick) {
                ((StationListener) listener).notifyClicked();
            }
            this.handled = true;
            String eventId = (String) this.eventData.get("event_id");
            HashMap hashMap = this.params;
            // The result goes into the shared params map under the event id. If "event_id" is
            // absent, the key is null, which HashMap accepts.
            hashMap.put(eventId, Boolean.valueOf(z));
            ((EventSink) listener).send("openIntentAsync", hashMap);
        }
    }

    @Override // com.google.android.gms.ads.internal.overlay.zzaa
    public final void zzb(int i) {
    }
}
