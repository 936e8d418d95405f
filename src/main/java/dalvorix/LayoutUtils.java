/*
 * Searches the activity's view tree depth first for a DrawerLayout.
 */
package dalvorix;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Questions about an activity's layout.
 */
public final class LayoutUtils {
    private LayoutUtils() {
    }

    /** True when the activity's content holds a navigation drawer. */
    public static boolean hasDrawerLayout(final Activity activity) {
        // When the content view cannot be found, the null view fails both instanceof checks and
        // the result is false.
        return contains(activity.findViewById(android.R.id.content));
    }

    private static boolean contains(final View view) {
        if (view instanceof DrawerLayout)
            return true;
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            // Stops at the first child subtree that holds a drawer.
            for (int i = 0; i < group.getChildCount(); i++)
                if (contains(group.getChildAt(i)))
                    return true;
        }
        return false;
    }
}
