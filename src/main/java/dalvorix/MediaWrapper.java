package dalvorix;

/**
 * Wraps a loaded native ad for the ad SDK.
 */
public class MediaWrapper {
    public final Object ad;

    public MediaWrapper(Object ad) {
        this.ad = ad;
    }
}
