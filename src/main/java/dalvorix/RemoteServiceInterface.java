/*
 * Android binder interface type that declares no methods of its own.
 */
package dalvorix;

import android.os.IInterface;

public interface RemoteServiceInterface extends IInterface {
}
