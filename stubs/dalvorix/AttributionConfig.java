package dalvorix;

/**
 * Stand-in for the ads SDK's attribution settings (play-services-ads is not available).
 */
public final class AttributionConfig {
    public static final int version = 0;

    private AttributionConfig() {
    }
}
