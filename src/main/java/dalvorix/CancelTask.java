package dalvorix;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Kind 1: the queued work of TaskWrapper.produce. Unless cancelled meanwhile, completes the scope
 * with the supplier's value, or with its failure.
 */
public final class CancelTask implements Runnable {
    public final AtomicBoolean cancelled;
    public final ProducerScope scope;
    public final ValueSupplier supplier;
    public final int kind;

    public CancelTask(final AtomicBoolean cancelled, final ProducerScope scope, final ValueSupplier supplier, final int kind) {
        this.cancelled = cancelled;
        this.scope = scope;
        this.supplier = supplier;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (this.cancelled.get()) {
            return;
        }
        try {
            this.scope.set(this.supplier.getValue2());
        } catch (Throwable t) {
            this.scope.setException(t);
        }
    }
}
