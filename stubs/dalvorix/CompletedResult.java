package dalvorix;

/**
 * Stand-in for androidx.work's WorkerWrapper "completed" worker result (library copy; no app job
 * reaches it).
 */
public final class CompletedResult implements WorkResult {
    public final Outcome outcome;

    public CompletedResult(Outcome outcome) {
        this.outcome = outcome;
    }
}
