package dalvorix;

/**
 * Access to the app's preferences (the file that AppSettings and AppPreferences read).
 */
public final class Settings {
    private Settings() {
    }

    public static AppPreferences getPreferences() {
        return AppPreferences.getPreferences();
    }
}
