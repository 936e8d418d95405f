package dalvorix;

/**
 * Stand-in for androidx.work WorkInfo.State as copied into BackgroundTask.
 */
public enum WorkState {
    ENQUEUED, RUNNING, SUCCEEDED, FAILED, BLOCKED, CANCELLED;

    public boolean isFinished() {
        return this == SUCCEEDED || this == FAILED || this == CANCELLED;
    }
}
