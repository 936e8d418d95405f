/*
 * Event listener that copies values from a message map into an AdDataStore. Mode 0 stores
 * persistentData; any other mode stores extras with an expiry and notifies the store.
 */
package dalvorix;

import android.text.TextUtils;

import com.google.android.gms.ads.internal.zzt;

import java.util.Map;

public final class WebMessageHandler implements ParamsListener {
    public final int mode;
    public final AdDataStore target;

    public WebMessageHandler(AdDataStore target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * Ignores a null map, a missing key, or empty text. Otherwise it stores the value and passes
     * it to zzt.zzh().i().zzO while holding the store's lock.
     */
    private final void handlePersistentData(Object object, Map map) {
        if (map != null && map.containsKey("persistentData")) {
            if (TextUtils.isEmpty((CharSequence) map.get("persistentData"))) {
                return;
            }
            AdDataStore store = this.target;
            String str = (String) map.get("persistentData");
            synchronized (store) {
                store.persistentData = str;
                zzt.zzh().i().zzO(store.persistentData);
            }
        }
    }

    @Override
    public final void onEvent(Object object, Map map) {
        int i = this.mode;
        if (i != 0) {
            if (map == null || !map.containsKey("extras")) {
                return;
            }
            // Without a parsable expires entry, the expiry stays Long.MAX_VALUE; a value such as
            // "soon" is ignored.
            long expiry = Long.MAX_VALUE;
            if (map.containsKey("expires")) {
                try {
                    expiry = Long.parseLong((String) map.get("expires"));
                } catch (NumberFormatException e) {
                }
            }
            AdDataStore store = this.target;
            String str = (String) map.get("extras");
            // Both fields change under the store's lock before the notification, so readers see
            // them together.
            synchronized (store) {
                store.extras = str;
                store.extrasExpiry = expiry;
                store.notifyExtrasChanged();
            }
            return;
        }
        handlePersistentData(object, map);
    }
}
