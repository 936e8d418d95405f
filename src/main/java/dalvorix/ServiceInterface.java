package dalvorix;

import android.os.IInterface;

/**
 * A remote service that is told the client's version when connected.
 */
public interface ServiceInterface extends IInterface {
    void initialize(int version) throws android.os.RemoteException;
}
