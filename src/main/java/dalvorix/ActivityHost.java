package dalvorix;

/**
 * A screen hosting tasks and dialogs; see {@link ThemedActivity}.
 */
public abstract class ActivityHost extends HostContext {
    public ActivityHost(final boolean noTitle, final boolean fullscreen, final boolean checkOrientation) {
        super(noTitle, fullscreen, checkOrientation);
    }

    public ActivityHost(final String tag) {
        super(tag);
    }
}
