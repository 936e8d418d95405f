/*
 * Callback contract that receives a bundle of data with a string identifier.
 */
package dalvorix;

import android.os.Bundle;

public interface BundleCallback {
    void onBundle(String id, Bundle data);
}
