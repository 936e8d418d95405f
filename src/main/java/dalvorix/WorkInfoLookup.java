/*
 * Fetches the WorkIdInfo for a payload's work-spec id and generation by running a WorkInfoQuery
 * through DbUtil.execute on the AppDatabase.
 */
package dalvorix;

public final class WorkInfoLookup {
    public final AppDatabase database;
    public final LockHolder lock;

    public WorkInfoLookup(AppDatabase database) {
        this.database = database;
        this.lock = new LockHolder(2);
    }

    public final WorkIdInfo getWorkInfo(Payload payload) {
        String workSpecId = payload.workSpecId;
        int generation = payload.generation;
        // A null workSpecId fails here, before any query runs.
        NullChecks.checkNotNull("workSpecId", workSpecId);
        WorkInfoQuery callable = new WorkInfoQuery(generation, 0, workSpecId);
        return (WorkIdInfo) DbUtil.execute(this.database, true, false, callable);
    }
}
