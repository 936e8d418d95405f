package dalvorix;

import androidx.work.impl.WorkDatabase;

/**
 * Stand-in for WorkManager's Processor (its database is private in the real class): holds the
 * WorkDatabase that TaskCallable kind 1 reads.
 */
public final class WorkerHost {
    public final WorkDatabase workDatabase;

    public WorkerHost(WorkDatabase workDatabase) {
        this.workDatabase = workDatabase;
    }
}
