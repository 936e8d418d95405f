package dalvorix;

/**
 * Stand-in for androidx ViewCompat's animator map as the action-mode branch uses it.
 */
public final class ViewCompat {
    public static final java.util.WeakHashMap animatorMap = new java.util.WeakHashMap();

    private ViewCompat() {
    }

    public static ViewAnimatorHelper animate(final android.view.View view) {
        return new ViewAnimatorHelper(view);
    }
}
