/*
 * Client-side binder proxy. addCallback writes the callback interface into a parcel and sends it
 * to the remote registry as transaction code 1.
 */
package dalvorix;

import android.os.IBinder;
import android.os.Parcel;

public final class RemoteCallbackProxy extends ProxyBase implements CallbackRegistry {
    @Override
    public final void addCallback(RemoteCallback callback) {
        Parcel data = obtainData();
        ParcelReader.writeInterface(data, callback);
        transact(data, 1);
    }

    public RemoteCallbackProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }
}
