/*
 * Supplies an interstitial ad three ways for the base creator. createAd calls zzaz.a with the
 * context and "interstitial", then returns a new zzfk. getAdRequest goes through the manager
 * creator's zzk with the stored size, unit id and request info. createAdWith calls a remote client
 * directly. All five fields are set once in the constructor and reused by each method.
 */
package dalvorix;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzaz;
import com.google.android.gms.ads.internal.client.zzcr;
import com.google.android.gms.ads.internal.client.zzfk;
import com.google.android.gms.ads.internal.client.zzk;
import com.google.android.gms.ads.internal.client.zzr;

public final class InterstitialAdCreator extends AdCreatorBase {
    
    public final zzaz adManagerCreator;
    public final Context context;
    public final zzr adSize;
    public final String adUnitId;
    public final RequestInfo requestInfo;

    public InterstitialAdCreator(zzaz adManagerCreator, Context context, zzr adSize, String adUnitId, RequestInfo requestInfo) {
        this.context = context;
        this.adSize = adSize;
        this.adUnitId = adUnitId;
        this.requestInfo = requestInfo;
        this.adManagerCreator = adManagerCreator;
    }

    @Override
    public final Object createAd() {
        zzaz.a(context, "interstitial");
        return new zzfk();
    }

    @Override
    public final Object getAdRequest() {
        zzk creator = adManagerCreator.a;
        return creator.zza(context, adSize, adUnitId, requestInfo, 2);
    }

    @Override
    public final Object createAdWith(zzcr client) throws RemoteException {
        // The context is wrapped in an ObjectWrapper for the remote call, and a RemoteException
        // from the client reaches the caller.
        return client.zzc(new ObjectWrapper(context), adSize, adUnitId, requestInfo, 254715000);
    }
}
