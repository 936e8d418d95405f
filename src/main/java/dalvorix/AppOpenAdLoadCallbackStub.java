/*
 * Binder stub that decodes incoming app-open ad load transactions and hands them to the
 * AppOpenAdLoadListener methods that subclasses implement. Code 1 delivers a loaded ad, code 2
 * carries an int that is read and dropped, and code 3 delivers a load error. Any other code is
 * left unhandled.
 */
package dalvorix;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zze;

public abstract class AppOpenAdLoadCallbackStub extends BinderBase implements AppOpenAdLoadListener {
    public AppOpenAdLoadCallbackStub() {
        super("com.google.android.gms.ads.internal.appopen.client.IAppOpenAdLoadCallback");
    }

    @Override
    public final boolean onTransact(int code, Parcel parcel, Parcel reply) {
        AppOpenAdInterface ad;
        if (code == 1) {
            IBinder binder = parcel.readStrongBinder();
            // A null binder reaches onAdLoaded as a null ad; otherwise the in-process
            // implementation is used when the binder is local, and a proxy wraps it when it is
            // remote.
            if (binder == null) {
                ad = null;
            } else {
                IInterface localInterface =
                        binder.queryLocalInterface("com.google.android.gms.ads.internal.appopen.client.IAppOpenAd");
                ad = localInterface instanceof AppOpenAdInterface
                        ? (AppOpenAdInterface) localInterface
                        : new AppOpenAdProxy(binder);
            }
            // Each handled branch confirms the parcel was fully consumed before it dispatches.
            ParcelReader.checkFullyRead(parcel);
            onAdLoaded(ad);
        } else if (code == 2) {
            parcel.readInt();
            ParcelReader.checkFullyRead(parcel);
        } else if (code != 3) {
            // Returning false tells the caller the code is unknown.
            return false;
        } else {
            zze error = (zze) ParcelReader.readParcelable(parcel, zze.CREATOR);
            ParcelReader.checkFullyRead(parcel);
            onAdFailedToLoad(error);
        }

        // Codes 1, 2 and 3 all end here with an exception-free reply.
        reply.writeNoException();
        return true;
    }
}
