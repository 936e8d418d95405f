package dalvorix;

/**
 * Stand-in for androidx ViewCompat.requestApplyInsets.
 */
public final class ViewInsetsHelper {
    private ViewInsetsHelper() {
    }

    public static void requestInsets(final android.view.View view) {
        if (view != null)
            view.requestApplyInsets();
    }
}
