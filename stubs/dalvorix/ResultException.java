package dalvorix;

/**
 * Stand-in for the kotlin NoWhenBranchMatchedException thrown by androidx.work's WorkerWrapper
 * as copied into BackgroundTask.
 */
public final class ResultException extends RuntimeException {
    public ResultException() {
        super();
    }
}
