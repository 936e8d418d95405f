/*
 * Transformer that never returns normally: in every mode it stores the incoming value in the
 * shared ValueRef, then throws CollectorAbortException carrying this handler.
 */
package dalvorix;

public final class ThrowingHandler
        implements ValueTransformer {
    public final int mode;
    public final ValueRef holder;

    public ThrowingHandler(final ValueRef holder, final int mode) {
        this.mode=mode;
        this.holder=holder;
    }

    @Override // dalvorix.ValueTransformer
    public final Object transform(final Object v, final Continuation2 t) {
        switch (this.mode) {
        case 0:
            this.holder.value=v;
            throw new CollectorAbortException(this);
        default:
            this.holder.value=v;
            throw new CollectorAbortException(this);
        }
    }
}
