/*
 * A continuation that stores the value it is resumed with, sets the top bit of label, and
 * re-enters owner.handle with a null first argument and itself. pendingCall and savedValue stay on
 * this object for the owner to use between calls.
 */
package dalvorix;

public final class SuspendedContinuation extends BaseContinuation {

    public SuspendedContinuation(ContinuationHandler handler, Continuation2 cont) {
        super(cont);
        this.owner = handler;
    }

    public int label = 0;
    public PendingCall pendingCall;
    public Object savedValue;
    public final ContinuationHandler owner;

    @Override
    public final Object resumeWith(Object value) {
        // Setting bit 31 makes label negative and keeps its lower bits unchanged.
        label |= 0x80000000;
        this.savedValue = value;
        return owner.handle(null, this);
    }
}
