package dalvorix;

/**
 * Stand-in for androidx.work's WorkerWrapper as copied into BackgroundTask (no app job reaches
 * it): its actions refuse.
 */
public class WorkerRunner {
    public WorkSpec workSpec;
    public String workId;
    public String workName;
    public WorkSpecDao dao;
    public DependencyDao dependencyDao;
    public Database database;

    /** The work database of the runner. */
    public static class Database {
        public ProgressDao progressDao() {
            throw new UnsupportedOperationException("stand-in for androidx.work internals");
        }
    }

    public void rescheduleWork() {
        throw new UnsupportedOperationException("stand-in for androidx.work internals");
    }

    public void fail(Object outcome) {
        throw new UnsupportedOperationException("stand-in for androidx.work internals");
    }

    public void stop(int reason) {
        throw new UnsupportedOperationException("stand-in for androidx.work internals");
    }
}
