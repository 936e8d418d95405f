package dalvorix;

/**
 * A screen with a short tag; see {@link ThemedActivity}.
 */
public abstract class abf extends HostActivity {
    public abf(final boolean noTitle, final boolean fullscreen, final boolean checkOrientation) {
        super(noTitle, fullscreen, checkOrientation);
    }

    public abf(final String tag) {
        super(tag);
    }
}
