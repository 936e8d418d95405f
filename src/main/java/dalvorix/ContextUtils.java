/*
 * Static helpers that turn a context into its activity or its action bar's themed context, read
 * colours from the current theme with fixed fallbacks, style and build views, and compute Web
 * Mercator tile bounds. findActivity walks the ContextWrapper chain, and getThemedContext and
 * unwrap build on it. The aliases getContext, getBaseContext, themeOf and wrapTheme, and the
 * themed flag of the two create methods, all go through getThemedContext. The colour getters share
 * one theme lookup. No state is kept, and the private constructor blocks instances.
 */
package dalvorix;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Context, theme and colour helpers.
 */
public final class ContextUtils {
    private ContextUtils() {
    }

    /**
     * The context of the action bar, so menu icons get the bar's colours; else the context itself.
     */
    public static Context getThemedContext(Context context) {
        // findActivity gives null for an application or other non-activity context, so both
        // branches are skipped and the context comes back unchanged.
        Activity activity = findActivity(context);
        // An AppCompat activity whose support action bar is null falls straight to returning the
        // context; its framework action bar is not tried.
        if (activity instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null) {
                return actionBar.getThemedContext();
            }
        } else if (activity != null && activity.getActionBar() != null) {
            return activity.getActionBar().getThemedContext();
        }
        return context;
    }

    public static Context getContext(Context context) {
        return getThemedContext(context);
    }

    /**
     * Returns the themed context, not ContextWrapper.getBaseContext of the argument.
     */
    public static Context getBaseContext(Context context) {
        return getThemedContext(context);
    }

    public static Context themeOf(Context context) {
        return getThemedContext(context);
    }

    public static Context wrapTheme(Context context) {
        return getThemedContext(context);
    }

    /**
     * The activity behind the context (its AppCompat activity where there is one), else the
     * context.
     */
    public static Context unwrap(Context context) {
        // The result is an Activity whenever one is found, though it is typed as Context.
        Activity activity = findActivity(context);
        return activity != null ? activity : context;
    }

    public static Activity findActivity(Context context) {
        // An Activity is itself a ContextWrapper, so it must be tested inside the loop. The walk
        // ends at the first context that is not a wrapper, giving null; a null argument also gives
        // null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * resolveAttribute follows references. A colour resource is read with the theme applied; if
     * that read throws, the raw value is used when it is an inline colour. Otherwise the fallback
     * is returned.
     */
    private static int getThemeColor(Context context, int attr, int fallback) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true)) {
            if (value.resourceId != 0) {
                try {
                    return context.getResources().getColor(value.resourceId, context.getTheme());
                } catch (Exception e) {
                }
            }
            if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                return value.data;
            }
        }
        return fallback;
    }

    public static int getTextColor(Context context) {
        // Text and icons share the primary text colour, with opaque black as the fallback.
        return getThemeColor(context, android.R.attr.textColorPrimary, 0xFF000000);
    }

    public static int getIconColor(Context context) {
        return getThemeColor(context, android.R.attr.textColorPrimary, 0xFF000000);
    }

    public static int iconTint(Context context) {
        return getIconColor(context);
    }

    public static int getDividerColor(Context context) {
        // Dividers use the secondary text colour, with mid grey as the fallback.
        return getThemeColor(context, android.R.attr.textColorSecondary, 0xFF808080);
    }

    /**
     * The colours of the attributes in order; null where the theme has none. The array is
     * recycled.
     */
    public static Integer[] toIntegerArray(TypedArray array) {
        // One slot per requested attribute. null marks an unset attribute, so it is never confused
        // with a colour whose value is 0. The caller must not touch the array after recycle.
        Integer[] values = new Integer[array.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.hasValue(i) ? Integer.valueOf(array.getColor(i, 0)) : null;
        }
        array.recycle();
        return values;
    }

    public static void setEmphasized(TextView textView, boolean emphasized, boolean italic) {
        // Example: emphasized and italic give BOLD|ITALIC, which is BOLD_ITALIC; two false flags
        // give NORMAL. Passing the current typeface keeps its family and replaces only the style.
        int style = (emphasized ? Typeface.BOLD : Typeface.NORMAL) | (italic ? Typeface.ITALIC : Typeface.NORMAL);
        textView.setTypeface(Typeface.create(textView.getTypeface(), style));
    }

    public static DialogToolbar createToolbar(Context context, boolean themed) {
        return new DialogToolbar(themed ? getThemedContext(context) : context);
    }

    public static BottomNavigation createBottomNavigation(Context context, boolean themed) {
        return new BottomNavigation(themed ? getThemedContext(context) : context);
    }

    /**
     * A null handler throws NullPointerException; any other handler returns without effect.
     */
    public static void assertMainThread(Handler handler) {
        if (handler == null) {
            throw new NullPointerException();
        }
    }

    public static String getHexAddress(Object object) {
        // The identity hash in hex, for example 255 gives "ff". It is not a memory address, and
        // two objects can share it.
        return Integer.toHexString(System.identityHashCode(object));
    }

    /**
     * The EPSG:3857 bounds of an XYZ tile: {minX, maxX, minY, maxY} in metres.
     */
    public static double[] tileBoundingBox(long x, long y, int zoom) {
        // size is the equatorial circumference, about 40075016.69 m, and origin is half of it. At
        // zoom 1, tile is about 20037508.34, so x=0, y=0 gives {-20037508.34, 0, 0, 20037508.34},
        // the top-left quadrant. y counts down from the top edge, hence origin minus y times tile.
        // The shift needs zoom between 0 and 62 to stay positive.
        final double size = 2 * Math.PI * 6378137.0;
        final double origin = size / 2;
        final double tile = size / (1L << zoom);
        double minX = x * tile - origin;
        double maxX = (x + 1) * tile - origin;
        double maxY = origin - y * tile;
        double minY = origin - (y + 1) * tile;
        return new double[] {minX, maxX, minY, maxY};
    }
}
