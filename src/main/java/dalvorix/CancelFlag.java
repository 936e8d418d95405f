package dalvorix;

import java.util.concurrent.atomic.AtomicBoolean;

/** Kind 1: run when the subscription is cancelled; raises the shared flag so queued work is skipped. */
public final class CancelFlag implements Runnable {
    public final AtomicBoolean flag;
    public final int kind;

    public CancelFlag(final AtomicBoolean flag, final int kind) {
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void run() {
        this.flag.set(true);
    }
}
