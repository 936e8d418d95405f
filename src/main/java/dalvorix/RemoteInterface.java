package dalvorix;

import android.os.IInterface;

/**
 * Marker for binder interfaces. It adds nothing to IInterface.
 */
public interface RemoteInterface extends IInterface {
}
