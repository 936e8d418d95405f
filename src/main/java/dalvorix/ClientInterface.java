/*
 * Marker binder interface that extends IInterface and declares no methods of its own.
 */
package dalvorix;

import android.os.IInterface;

public interface ClientInterface
        extends IInterface {
}
