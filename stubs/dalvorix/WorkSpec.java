package dalvorix;

/**
 * Stand-in for androidx.work's WorkSpec as copied into BackgroundTask (no app job reaches it).
 */
public final class WorkSpec {
    public String workerClassName;
    public Boolean interrupted;
    public long intervalDuration;

    public boolean isPeriodic() {
        return this.intervalDuration != 0L;
    }
}
