package dalvorix;

/**
 * Stand-in for appcompat's MenuWrapperICS (see ActionModeCompat).
 */
public final class MenuWrapper extends androidx.appcompat.view.menu.MenuWrapperICS {
    public MenuWrapper(final android.content.Context context, final InternalMenu menu) {
        super(context, menu);
    }
}
