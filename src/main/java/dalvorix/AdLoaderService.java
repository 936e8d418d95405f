/*
 * Binder-style interface whose loadAd takes a zzbx request plus a RemoteInterface2 callback.
 */
package dalvorix;

import android.os.IInterface;

import com.google.android.gms.ads.internal.client.zzbx;

public interface AdLoaderService extends IInterface {
    void loadAd(zzbx adRequest, RemoteInterface2 callback);
}
