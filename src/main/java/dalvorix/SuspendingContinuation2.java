/*
 * Continuation for FuelUtils.awaitCloseSuspend. On resumption it stores the value, sets the top
 * bit of label and calls awaitCloseSuspend again with null arguments and itself, and owner, result
 * and label are carried between those calls.
 */
package dalvorix;

public final class SuspendingContinuation2
extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ValueSupplier owner;
    public Object result;
    public int label;

    public SuspendingContinuation2(kotlin.coroutines.Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return FuelUtils.awaitCloseSuspend(null, null, this);
    }
}
