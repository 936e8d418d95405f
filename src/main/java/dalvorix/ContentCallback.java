/*
 * Binder-capable callback interface with a completion signal and a string-result callback.
 */
package dalvorix;

import android.os.IInterface;

public interface ContentCallback
            extends IInterface {
        void onComplete();

        void onResult(String data);
    }
