package dalvorix;

/**
 * A screen hosting helpers; see {@link ThemedActivity}.
 */
public abstract class HostContext extends ActivityContext {
    public HostContext(final boolean noTitle, final boolean fullscreen, final boolean checkOrientation) {
        super(noTitle, fullscreen, checkOrientation);
    }

    public HostContext(final String tag) {
        super(tag);
    }
}
