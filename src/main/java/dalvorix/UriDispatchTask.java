/*
 * Stores a code, URI, flag and extras, and passes them unchanged to the host's callback when run.
 * The callback field is read at run time, not when the task is built.
 */
package dalvorix;

import android.net.Uri;
import android.os.Bundle;

public final class UriDispatchTask implements Runnable {
    public final UriCallbackHost host;
    public final boolean result;
    public final int code;
    public final Bundle extras;
    public final Uri uri;

    public UriDispatchTask(UriCallbackHost callbackHost, int i, Uri uri, boolean z, Bundle bundle) {
        this.host = callbackHost;
        this.code = i;
        this.uri = uri;
        this.result = z;
        this.extras = bundle;
    }

    @Override
    public final void run() {
        this.host.callback.onResult(this.code, this.uri, this.result, this.extras);
    }
}
