package dalvorix;

import android.content.Context;

import at.mivania.android.dalvorix.DalvoRixApp;

/**
 * The app's settings file "<package>.prefs" (the file {@link AppSettings} reads), shared by
 * every caller of {@link AppPreferences#getInstance()}.
 */
public class SettingsModel extends AppPreferences {
    public static volatile SettingsModel instance;

    public SettingsModel(final Context context, final String fileName) {
        super(context, fileName);
    }

    public static SettingsModel getSettingsModel() {
        if (instance == null) {
            synchronized (SettingsModel.class) {
                if (instance == null) {
                    final Context context = DalvoRixApp.getInstance();
                    instance = new SettingsModel(context, context.getPackageName() + ".prefs");
                }
            }
        }
        return instance;
    }
}
