package dalvorix;

import android.os.RemoteException;

/**
 * Stand-in for the ads SDK's remote banner listener (play-services-ads is not available).
 */
public interface BannerListener {
    void onFailure(Object error) throws RemoteException;

    void onError(String message) throws RemoteException;

    void onAdView(ObjectWrapper view) throws RemoteException;
}
