package dalvorix;

import android.os.RemoteException;

/**
 * Stand-in for the ads SDK's remote signal callback (play-services-ads is not available).
 */
public interface SignalCallbackDelegate {
    void onError(Object error) throws RemoteException;

    void onSuccess(String signals) throws RemoteException;

    void onFailure(String errorMessage) throws RemoteException;
}
