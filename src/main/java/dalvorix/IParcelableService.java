/*
 * Marker interface that extends IInterface and adds no methods of its own.
 */
package dalvorix;

import android.os.IInterface;

public interface IParcelableService extends IInterface {
}
