package dalvorix;

/**
 * A screen as the context of views; see {@link ThemedActivity}.
 */
public abstract class ActivityContext extends ContentActivity {
    public ActivityContext(final boolean noTitle, final boolean fullscreen, final boolean checkOrientation) {
        super(noTitle, fullscreen, checkOrientation);
    }

    public ActivityContext(final String tag) {
        super(tag);
    }
}
