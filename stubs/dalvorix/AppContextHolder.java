package dalvorix;

/**
 * Stand-in for Google Play services' context holder (see PendingResult).
 */
public final class AppContextHolder {
    public static AppContextHolder instance;
    public final android.content.Context context;

    public AppContextHolder(final android.content.Context context) {
        this.context = context;
    }
}
