package dalvorix;

public final class SuspendingContinuation2
extends BaseContinuation {
    public ValueSupplier owner;
    public Object result;
    public int label;

    public SuspendingContinuation2(Continuation2 completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return FuelUtils.awaitCloseSuspend(null, null, this);
    }
}
