/*
 * Client proxy over a remote IBinder that sends a callback interface to the remote side.
 */
package dalvorix;

import android.os.IBinder;
import android.os.Parcel;

public final class ProxyStub extends ProxyBase implements CallbackRegistrar {
    @Override
    public final void sendCallback(AdsServiceInterface callback) {
        Parcel parcel = this.obtainData();
        ParcelReader.writeInterface(parcel, callback);
        // Code 1 is the only transaction this proxy sends, and the callback interface written
        // above is its whole payload.
        sendTransaction(parcel, 1);
    }

    public ProxyStub(IBinder remote, String interfaceDescriptor) {
        super(remote, interfaceDescriptor);
    }
}
