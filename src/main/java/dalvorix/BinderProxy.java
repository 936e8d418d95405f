/*
 * Passes a binder and a string unchanged to ProxyBase and adds nothing else.
 */
package dalvorix;

import android.os.IBinder;

public final class BinderProxy extends ProxyBase {
    public BinderProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }
}
