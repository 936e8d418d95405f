package dalvorix;

/**
 * Base class of screens that set up their window themselves (ScreenActivity), with a short tag; see {@link ThemedActivity}.
 */
public abstract class HostActivity extends BaseActivity {
    public HostActivity(final boolean noTitle, final boolean fullscreen, final boolean checkOrientation) {
        super(noTitle, fullscreen, checkOrientation);
    }

    public HostActivity(final String tag) {
        super(tag);
    }
}
