package dalvorix;

/**
 * Stand-in for the query lambdas of androidx.work's DAOs (kind, work id) as copied into
 * BackgroundTask and TaskCallable; runInTransaction stands for androidx.room's DBUtil: refuses.
 */
public final class QueryFunction {
    public final String id;
    public final int kind;

    public QueryFunction(String id, int kind) {
        this.id = id;
        this.kind = kind;
    }

    public static Object runInTransaction(Object database, boolean readOnly, boolean inTransaction, Object block) {
        throw new UnsupportedOperationException("stand-in for androidx.room internals");
    }
}
