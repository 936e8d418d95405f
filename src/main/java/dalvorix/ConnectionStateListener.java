/*
 * Passes the outcome of a service response to the owning client's connection callbacks. Success
 * reports SUCCESS and returns true, and failure reports the given status and stores its error code
 * and the current time on the owner.
 */
package dalvorix;

import android.os.Bundle;

public final class ConnectionStateListener extends ServiceResponseCallback {
    public final GmsClientBase owner;

    public ConnectionStateListener(GmsClientBase gmsClientBase, int i, Bundle bundle) {
        super(gmsClientBase, i, bundle);
        this.owner = gmsClientBase;
    }

    @Override
    public final boolean onSuccess() {
        this.owner.connectionCallbacks.reportResult(ConnectionStatus.SUCCESS);
        return true;
    }

    @Override
    public final void onFailure(ConnectionStatus status) {
        this.owner.connectionCallbacks.reportResult(status);
        // The owner fields change only after the callback returns, so the callback still sees the
        // previous failure code and time.
        this.owner.lastFailedStatus = status.errorCode;
        this.owner.lastFailedTime = System.currentTimeMillis();
    }
}
