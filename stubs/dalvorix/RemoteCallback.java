package dalvorix;

import android.os.RemoteException;

/** Stand-in for the Google Mobile Ads listener-call callback (no ads SDK in this build): delivers one call to a listener. */
public interface RemoteCallback {
    void deliver(Object listener) throws RemoteException;
}
