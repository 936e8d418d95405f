package dalvorix;

/**
 * Stand-in for the ads SDK's attribution data (play-services-ads is not available).
 */
public final class AttributionData {
    public final Object value;

    public AttributionData(final Object value) {
        this.value = value;
    }
}
