package dalvorix;

import android.content.Context;

/**
 * Stand-in for the maker's ads placement settings (where ad overlays go and the configuration
 * given to the ad page). No ads SDK is present: overlays go to the bottom and there is no
 * configuration.
 */
public final class DirectionResolver {
    public static final DirectionResolver anchorSide = new DirectionResolver();

    public static void init() {
    }

    public static Object getDefault() {
        return null;
    }

    public Direction get(final Context context) {
        return Direction.SOUTH;
    }
}
