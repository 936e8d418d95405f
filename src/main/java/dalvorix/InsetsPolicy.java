package dalvorix;

import android.app.Activity;

/**
 * Whether the screen is drawn edge to edge, so bars must handle the system insets themselves.
 */
public final class InsetsPolicy {
    private InsetsPolicy() {
    }

    public static boolean isEnabled(Activity activity) {
        return StringBuilderUtils.isEdgeToEdgeEnforced(activity);
    }
}
