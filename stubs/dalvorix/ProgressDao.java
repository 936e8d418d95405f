package dalvorix;

/**
 * Stand-in for androidx.work's WorkProgressDao as copied into BackgroundTask.
 */
public class ProgressDao {
    public Object database;
}
