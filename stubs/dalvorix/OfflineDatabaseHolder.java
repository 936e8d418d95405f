package dalvorix;

/**
 * Stand-in for the ads SDK's offline ping buffer (play-services-ads is not available).
 */
public interface OfflineDatabaseHolder {
    void execute(android.database.sqlite.SQLiteDatabase database);
}
