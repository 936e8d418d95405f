package dalvorix;

/**
 * Stand-in for the ads SDK's flags (see AdsFlag): all off.
 */
public final class AdsFlags {
    public static final AdsFlag LONG_BUNDLE_FLAG = new AdsFlag(Boolean.FALSE);

    private AdsFlags() {
    }
}
