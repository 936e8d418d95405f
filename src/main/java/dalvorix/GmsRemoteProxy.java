/*
 * Builds a remote proxy from a binder, interface name and service kind through the base proxy,
 * adding no behavior.
 */
package dalvorix;

import android.os.IBinder;

public final class GmsRemoteProxy extends RemoteProxyBase implements RemoteServiceApi {
    public GmsRemoteProxy(IBinder binder, String interfaceName, int serviceKind) {
        super(binder, interfaceName, serviceKind);
    }
}
