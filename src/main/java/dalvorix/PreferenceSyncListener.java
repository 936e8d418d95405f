/*
 * Recomputes a value whenever a shared preference changes, by calling zzac.zzb with the stored
 * context and key and passing the result to syncManager's field c.
 */
package dalvorix;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.ads.internal.util.zzac;
import com.google.android.gms.ads.internal.util.zzs;

public final class PreferenceSyncListener
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final Context context;
    public final String prefKey;
    public final zzs syncManager;

    public PreferenceSyncListener(zzs syncManager, Context context, String str) {
        this.syncManager = syncManager;
        this.context = context;
        this.prefKey = str;
    }

    @Override
    public final void onSharedPreferenceChanged(
            SharedPreferences sharedPreferences, String str) {
        // The changed key str is ignored, so every change to this preferences file triggers a
        // recompute for the stored key.
        this.syncManager.c
                .set(zzac.zzb(this.context, this.prefKey));
    }
}
