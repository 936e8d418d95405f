/*
 * Creates a proxy for RemoteServiceInterface3 by handing the remote IBinder and its descriptor to
 * ProxyBase. It adds no behaviour of its own.
 */
package dalvorix;

import android.os.IBinder;

public final class RemoteServiceProxy extends ProxyBase implements RemoteServiceInterface3 {
    public RemoteServiceProxy(IBinder remote, String desc) {
        super(remote, desc);
    }
}
