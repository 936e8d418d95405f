/*
 * A marker interface over Android's IInterface that declares no methods of its own.
 */
package dalvorix;

import android.os.IInterface;

public interface RemoteServiceInterface2 extends IInterface {
}
