package dalvorix;

/**
 * Stand-in for androidx's wrapper of the platform ContentInfo (see ContentPayload).
 */
public final class PlatformContentPayload {
    public final android.view.ContentInfo info;

    public PlatformContentPayload(final android.view.ContentInfo info) {
        this.info = info;
    }
}
