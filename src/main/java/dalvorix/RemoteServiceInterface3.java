/*
 * Marks a binder interface type with no methods of its own.
 */
package dalvorix;

import android.os.IInterface;

public interface RemoteServiceInterface3 extends IInterface {
}
