package dalvorix;

/**
 * Stand-in for androidx ContentInfoCompat as FuelWrapper builds it: holds the platform payload.
 */
public final class ContentPayload {
    public final PlatformContentPayload payload;

    public ContentPayload(final PlatformContentPayload payload) {
        this.payload = payload;
    }
}
