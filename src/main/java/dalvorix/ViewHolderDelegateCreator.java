/*
 * Turns an IBinder into the native-ad view holder delegate creator interface. A null binder gives
 * null, a local object of that interface under the descriptor is returned as it is, and any other
 * binder is wrapped in a proxy.
 */
package dalvorix;

import android.os.IBinder;
import android.os.IInterface;

public final class ViewHolderDelegateCreator
extends RemoteCreatorBase {
    public ViewHolderDelegateCreator(Object object) {
        super(object);
    }

    @Override
    public final Object createInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface object = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdViewHolderDelegateCreator");
        if (object instanceof ViewHolderDelegateCreatorInterface) {
            return (ViewHolderDelegateCreatorInterface)object;
        }
        return new ViewHolderDelegateCreatorProxy(iBinder);
    }
}
