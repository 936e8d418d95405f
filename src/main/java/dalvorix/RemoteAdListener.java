package dalvorix;

/**
 * Remote listener of a mediated ad.
 */
public interface RemoteAdListener {
    void onNativeLoaded() throws android.os.RemoteException;
}
