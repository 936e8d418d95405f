package dalvorix;

/**
 * When the app last synchronised with Dropbox (the main menu restores automatically at most every
 * five minutes).
 */
public final class DropboxSession {
    private static final DropboxSession instance = new DropboxSession();
    public long lastSyncMillis;

    public static DropboxSession getInstance() {
        return instance;
    }

    /** Marks a synchronisation as started now. */
    public synchronized void refresh() {
        lastSyncMillis = System.currentTimeMillis();
    }
}
