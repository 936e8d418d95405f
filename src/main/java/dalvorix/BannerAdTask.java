/*
 * Gives a RemoteAdTask three ways to build a banner ad object from the same context, size, unit id
 * and request parameters. createRemote goes through a zzcr service, createLocal goes through the
 * factory held by the creator, and createFallback returns a new zzfk. The creator is the only
 * argument that is checked.
 */
package dalvorix;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzaz;
import com.google.android.gms.ads.internal.client.zzcr;
import com.google.android.gms.ads.internal.client.zzfk;
import com.google.android.gms.ads.internal.client.zzk;
import com.google.android.gms.ads.internal.client.zzr;

import java.util.Objects;

public final class BannerAdTask extends RemoteAdTask {
    public final Context context;
    public final zzaz adManagerCreator;
    public final zzr adSize;
    public final String adUnitId;
    public final AdRequestParams requestParams;

    public BannerAdTask(zzaz creator, Context context, zzr size, String unitId, AdRequestParams params) {
        this.context = context;
        this.adSize = size;
        this.adUnitId = unitId;
        this.requestParams = params;
        // A null creator throws NullPointerException here at construction instead of later in
        // createLocal. The other arguments are stored without checks.
        Objects.requireNonNull(creator);
        this.adManagerCreator = creator;
    }

    @Override
    public final Object createFallback() {
        zzaz.a(this.context, "banner");
        return new zzfk();
    }

    @Override
    public final Object createLocal() {
        zzk factory = this.adManagerCreator.a;
        AdRequestParams params = this.requestParams;
        return factory.zza(this.context, this.adSize, this.adUnitId, params, 1);
    }

    @Override
    public final Object createRemote(zzcr service) throws RemoteException {
        // The context is wrapped in a WrappedObject before it is passed to the service. A
        // RemoteException from the call propagates to the caller.
        return service.zzb(new WrappedObject(this.context), this.adSize, this.adUnitId, this.requestParams, 254715000);
    }
}
