package dalvorix;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.work.impl.WorkManagerImpl;

import java.util.UUID;

/**
 * Context and theme helpers: the activity behind a context, the night/light theme checks, and a
 * null-safe equals, and cancelling a work by id.
 */
public class ContextUnwrapper {
    public ContextUnwrapper() {
    }

    /**
     * The activity behind the context (through any ContextWrapper chain), else the context itself.
     */
    public static Context unwrap(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return current;
            }
            Context base = ((ContextWrapper) current).getBaseContext();
            if (base == null || base == current) {
                break;
            }
            current = base;
        }
        return context;
    }

    /** The themed context of the activity's action bar where there is one. */
    public static Context getBaseContext(Context context) {
        return ContextUtils.getThemedContext(context);
    }

    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static boolean isDarkMode(Context context) {
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    /** True when the theme says isLightTheme, or, without that attribute, when not in night mode. */
    public static boolean isLightTheme(Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.isLightTheme, value, true)) {
            return value.data != 0;
        }
        return !isDarkMode(context);
    }

    public static boolean isLargeScreen(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Cancels the work with the given id (a WorkSpec id, which is the work's UUID). */
    public static void cancel(WorkManagerImpl workManager, String workSpecId) {
        workManager.cancelWorkById(UUID.fromString(workSpecId));
    }

    public static void setFitsSystemWindows(Window window, boolean fits) {
        WindowCompat.setDecorFitsSystemWindows(window, fits);
    }
}
