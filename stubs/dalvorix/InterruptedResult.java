package dalvorix;

/**
 * Stand-in for androidx.work's WorkerWrapper "interrupted" worker result (library copy; no app
 * job reaches it).
 */
public final class InterruptedResult implements WorkResult {
    public final int stopReason;

    public InterruptedResult(int stopReason) {
        this.stopReason = stopReason;
    }
}
