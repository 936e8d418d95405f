package dalvorix;

/**
 * Stand-in for androidx.work's WorkSpecDao as copied into BackgroundTask (no app job reaches it):
 * every call refuses.
 */
public class WorkSpecDao {
    public Object database;

    public androidx.work.WorkInfo.State getState(String id) {
        throw new UnsupportedOperationException("stand-in for androidx.work internals");
    }

    /**
     * The library's setState returns the count of updated rows; this one returns void and always
     * throws instead.
     */
    public void setState(androidx.work.WorkInfo.State state, String id) {
        throw new UnsupportedOperationException("stand-in for androidx.work internals");
    }

    public void setLastEnqueuedTime(String id, long time) {
        throw new UnsupportedOperationException("stand-in for androidx.work internals");
    }

    public void setStopReason(int reason, String id) {
        throw new UnsupportedOperationException("stand-in for androidx.work internals");
    }

    public void setPeriodStartTime(String id, long time) {
        throw new UnsupportedOperationException("stand-in for androidx.work internals");
    }
}
