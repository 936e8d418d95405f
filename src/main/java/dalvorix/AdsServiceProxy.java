/*
 * Forwards ad requests to a remote Binder. Each method obtains a data parcel from the base class,
 * writes its single argument and sends it with a fixed transaction code.
 */
package dalvorix;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zze;

public final class AdsServiceProxy extends ProxyBase implements AdRequestListener {

    public AdsServiceProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }

    @Override
    public final void loadAd(zze info) {
        Parcel parcel = obtainData();
        ParcelReader.writeParcelable(parcel, info);
        // Codes 1, 2 and 3 must match the codes the remote side dispatches on.
        transact(parcel, 3);
    }

    @Override
    public final void setAdUnitId(String str) {
        Parcel parcel = obtainData();
        parcel.writeString(str);
        transact(parcel, 1);
    }

    @Override
    public final void setTag(String str) {
        Parcel parcel = obtainData();
        parcel.writeString(str);
        transact(parcel, 2);
    }
}
