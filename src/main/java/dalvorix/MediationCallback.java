package dalvorix;

import android.os.RemoteException;

/**
 * The ad SDK's callback for a mediated ad load.
 */
public interface MediationCallback {
    void reportError(String message) throws RemoteException;

    void attachMediaView(MediaWrapper media) throws RemoteException;

    void onAdFailure(Object error) throws RemoteException;
}
