package dalvorix;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Screen facts: orientation, size class (1 = phone, 2 = tablet), display metrics.
 */
public class ScreenUtils {
    public ScreenUtils() {
    }

    /** Configuration.ORIENTATION_PORTRAIT (1) or ORIENTATION_LANDSCAPE (2). */
    public static int getOrientation(final Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    public static DisplayMetrics getDisplayMetrics(final Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** 2 on a tablet (smallest width at least 600 dp), 1 otherwise. */
    public static int getScreenSize(final Context context) {
        return isTablet(context) ? 2 : 1;
    }

    public static int getScreenType(final Context context) {
        return getScreenSize(context);
    }

    public static int getScreenLayout(final Context context) {
        return getScreenSize(context);
    }

    public static boolean isTablet(final Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isLargeTablet(final Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 720;
    }

    public static boolean isPhone(final Context context) {
        return !isTablet(context);
    }

    /** Screen size class large or extra large. */
    public static boolean isLargeScreen(final Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
            >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** A tablet in landscape, where lists and details fit side by side. */
    public static boolean isTabletLayout(final Context context) {
        return isTablet(context) && getOrientation(context) == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isDarkTheme(final Context context) {
        return ThemeUtils.isNightMode(context);
    }

    /** The activity behind a context, or null. */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity)
                return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Keeps the current orientation until the activity ends. */
    public static void lockOrientation(final Activity activity) {
        activity.setRequestedOrientation(getOrientation(activity) == Configuration.ORIENTATION_LANDSCAPE
            ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }
}
