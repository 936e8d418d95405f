package dalvorix;

/**
 * A screen of this app; see {@link ThemedActivity}.
 */
public abstract class AndroidContext extends ActivityHost {
    public AndroidContext(final boolean noTitle, final boolean fullscreen, final boolean checkOrientation) {
        super(noTitle, fullscreen, checkOrientation);
    }

    public AndroidContext(final String tag) {
        super(tag);
    }
}
