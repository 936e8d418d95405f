package dalvorix;

/**
 * Stand-in for the database a work-runtime migration works on: only the members the merged classes call.
 */
public interface MigrationDatabase {
    void execSQL(String sql);

    int update(android.content.ContentValues values, Object[] whereArgs);
}
