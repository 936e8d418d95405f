package dalvorix;

import android.app.Activity;
import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * Applies the theme settings (night mode) at app start and when a screen is built.
 */
public final class MenuHolder {
    private MenuHolder() {
    }

    /** At app start: sets the night mode from the settings. */
    public static void setup(final Application application, final boolean atStart) {
        ThemeUtils.applyNightMode();
    }

    /**
     * After a screen is built: applies a night-mode setting changed in the meantime; with
     * recreate set, the screen is rebuilt at once if its theme no longer matches.
     */
    public static void configure(final Activity activity, final boolean recreate) {
        final int before = AppCompatDelegate.getDefaultNightMode();
        ThemeUtils.applyNightMode();
        if (recreate && before != AppCompatDelegate.getDefaultNightMode())
            activity.recreate();
    }
}
