/*
 * Callbacks of a mediated ad that go across a binder, so every method may throw RemoteException.
 */
package dalvorix;

/**
 * Remote listener of a mediated ad.
 */
public interface RemoteAdListener {
    void onNativeLoaded() throws android.os.RemoteException;

    void setAdInfo(Object adError) throws android.os.RemoteException;

    void onLoadError(int code, String message) throws android.os.RemoteException;

    void onErrorCode(int code) throws android.os.RemoteException;
}
