package dalvorix;

/**
 * Stand-in for the back-handling internals of androidx FragmentManager that the fragment branch
 * (kind 0) of OnBackPressedHandler uses. The app registers no such callback: nothing is pending and
 * logging is off.
 */
public final class AppFragmentManager {
    public BackStackTransition backStackTransition;
    public boolean inTransition;

    public static boolean isLoggingEnabled(final int level) {
        return false;
    }

    public boolean execPendingActions(final boolean allowStateLoss) {
        return false;
    }

    public void updateOnBackPressedEnabled() {
    }
}
