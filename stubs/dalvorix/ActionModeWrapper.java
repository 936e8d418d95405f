package dalvorix;

/**
 * Stand-in for appcompat's SupportActionModeWrapper (see ActionModeCompat).
 */
public final class ActionModeWrapper extends androidx.appcompat.view.SupportActionModeWrapper {
    public ActionModeWrapper(final android.content.Context context, final ActionModeCompat mode) {
        super(context, mode);
    }
}
