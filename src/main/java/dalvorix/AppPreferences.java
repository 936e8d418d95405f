package dalvorix;

import android.content.Context;

/**
 * The app's preferences; the shared instance is a {@link SettingsModel} over the file
 * "<package>.prefs", the same file that {@link AppSettings} reads.
 */
public class AppPreferences extends ChartHolder {
    public AppPreferences(final Context context, final String fileName) {
        super(context, fileName);
    }

    public static SettingsModel getInstance() {
        return SettingsModel.getSettingsModel();
    }

    public static SettingsModel getPreferences() {
        return SettingsModel.getSettingsModel();
    }

    // the app settings read through this name (see AppSettings)

    public boolean isLeftHanded() {
        return AppSettings.getInstance().isLeftHanded();
    }

    public int getTableColumnSpacing() {
        return AppSettings.getInstance().getTableColumnSpacing();
    }

    public float getTableLineHeight() {
        return AppSettings.getInstance().getTableLineHeight();
    }

    public int getTableLineLimit() {
        return AppSettings.getInstance().getTableLineLimit();
    }

    public boolean isTableLineUseLimit() {
        return AppSettings.getInstance().isTableLineUseLimit();
    }

    public String getCurrency() {
        return AppSettings.getInstance().getCurrency();
    }

    public String getUser() {
        return AppSettings.getInstance().getUser();
    }

    public String getPassword() {
        return AppSettings.getInstance().getPassword();
    }

    public boolean isAccountSet(final Context context) {
        return AppSettings.getInstance().isAccountSet(context);
    }
}
