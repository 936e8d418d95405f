/*
 * Wraps one cancellation-related object and labels it in toString according to a kind code. kind
 * decides how delegate is cast, so the creator must pair them correctly.
 */
package dalvorix;

import java.util.concurrent.ScheduledFuture;

public final class CancellableHandler implements EmptyMarker2 {
    public final int kind;
    public final Object delegate;


    public CancellableHandler(int i, Object obj) {
        this.kind = i;
        this.delegate = obj;
    }

    public final String toString() {
        switch (kind) {
            case 0:
                return "CancelFutureOnCancel[" + ((ScheduledFuture) delegate) + "]";
            case 1:
                // The hex address is that of this wrapper, not of the handler it holds.
                return "CancelHandler.UserSupplied[" + ((kotlinx.coroutines.CancelHandler) delegate).getClass().getSimpleName() + "@" + kotlinx.coroutines.DebugStringsKt.getHexAddress(this) + "]";
            default:
                // Any kind other than 0 or 1 treats delegate as a Callback3.
                return "DisposeOnCancel[" + ((Callback3) delegate) + "]";
        }
    }
}
