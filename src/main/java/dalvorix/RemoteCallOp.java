/*
 * Makes one of two binder calls on the ad adapter's remote service, chosen by the kind given at
 * construction. Kind 0 and every other kind differ only in the transaction code sent and the
 * version reported.
 */
package dalvorix;

import android.os.RemoteException;

public final class RemoteCallOp implements Refreshable2 {
    public final int kind;
    public final AdapterHolder owner;

    public RemoteCallOp(AdapterHolder holder, int i) {
        this.kind = i;
        this.owner = holder;
    }

    @Override
    public final int getVersion() {
        // Kind 0 reports version 4, and every other kind reports 5.
        switch (this.kind) {
            case 0:
                return 4;
            default:
                return 5;
        }
    }

    @Override
    public final void refresh() {
        switch (this.kind) {
            case 0:
                {
                    AdAdapter adAdapter = (AdAdapter) this.owner.adapter;
                    try {
                        BaseBinderProxy service = (RemoteAdService) adAdapter.service;
                        // Sends freshly obtained data with code 15; a RemoteException is rethrown
                        // wrapped in RemoteCallException.
                        service.transactOneWay(service.obtainData(), 15);
                        return;
                    } catch (RemoteException e) {
                        throw new RemoteCallException(e);
                    }
                }
            default:
                {
                    AdAdapter adAdapter = (AdAdapter) this.owner.adapter;
                    try {
                        BaseBinderProxy service = (RemoteAdService) adAdapter.service;
                        // Same call as above, but with code 5.
                        service.transactOneWay(service.obtainData(), 5);
                        return;
                    } catch (RemoteException e) {
                        throw new RemoteCallException(e);
                    }
                }
        }
    }
}
