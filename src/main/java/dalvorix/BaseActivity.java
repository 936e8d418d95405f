package dalvorix;

/**
 * Base class of the app's screens; see {@link ThemedActivity}.
 */
public abstract class BaseActivity extends AndroidContext {
    public BaseActivity(final boolean noTitle, final boolean fullscreen, final boolean checkOrientation) {
        super(noTitle, fullscreen, checkOrientation);
    }

    public BaseActivity(final String tag) {
        super(tag);
    }
}
