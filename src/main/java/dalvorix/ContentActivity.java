package dalvorix;

/**
 * A screen whose content view the consent form may take over; see {@link ThemedActivity}.
 */
public abstract class ContentActivity extends ThemedActivity {
    public ContentActivity(final boolean noTitle, final boolean fullscreen, final boolean checkOrientation) {
        super(noTitle, fullscreen, checkOrientation);
    }

    public ContentActivity(final String tag) {
        super(tag);
    }
}
