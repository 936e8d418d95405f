package dalvorix;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import androidx.appcompat.app.AppCompatDelegate;

import at.mivania.android.dalvorix.R;

/**
 * Applies the theme settings that the settings screen writes (gui.theme.useLight,
 * gui.theme.nightModeFollowSystem, gui.theme.color) and tells whether a context is dark.
 */
public final class ThemeUtils {
    private ThemeUtils() {
    }

    /** Sets the app-wide night mode from the settings. */
    public static void applyNightMode() {
        final SettingsModel settings = SettingsModel.getSettingsModel();
        final int mode;
        if (settings.getBoolean("gui.theme.nightModeFollowSystem", Build.VERSION.SDK_INT >= 29))
            mode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
        else if (settings.getInt("gui.theme.useLight", 1) != 0)
            mode = AppCompatDelegate.MODE_NIGHT_NO;
        else
            mode = AppCompatDelegate.MODE_NIGHT_YES;
        if (AppCompatDelegate.getDefaultNightMode() != mode)
            AppCompatDelegate.setDefaultNightMode(mode);
    }

    /** The theme for the colour chosen in the settings (blue, green, orange or none). */
    public static int getThemeRes() {
        final String color = SettingsModel.getSettingsModel().getString("gui.theme.color", "blue");
        if ("green".equals(color))
            return R.style.AppTheme_Green;
        if ("orange".equals(color))
            return R.style.AppTheme_Orange;
        if ("none".equals(color))
            return R.style.AppTheme_None;
        return R.style.AppTheme_Blue;
    }

    public static boolean isNightMode(final Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
            == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isDarkTheme(final Context context) {
        return isNightMode(context);
    }
}
