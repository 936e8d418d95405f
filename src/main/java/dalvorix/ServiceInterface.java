package dalvorix;

import android.os.IInterface;

/**
 * Marker type; adds no methods to IInterface.
 */
public interface ServiceInterface extends IInterface {
}
