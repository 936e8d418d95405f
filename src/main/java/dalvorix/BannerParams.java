package dalvorix;

/**
 * Horizontal padding around the ad banner, in pixels.
 */
public final class BannerParams {
    public int paddingStart;
    public int paddingEnd;

    public BannerParams(int paddingStart, int paddingEnd) {
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
    }
}
