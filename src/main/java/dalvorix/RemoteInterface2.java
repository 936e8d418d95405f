/*
 * Declares an empty binder interface type with no members beyond those of IInterface.
 */
package dalvorix;

import android.os.IInterface;

public interface RemoteInterface2 extends IInterface {
}
