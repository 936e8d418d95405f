/*
 * Binder interface that hands a single string result to onResult.
 */
package dalvorix;

import android.os.IInterface;

public interface StringCallback extends IInterface {
    void onResult(String arg);
}
