package dalvorix;

/**
 * Stand-in for the ads SDK's attribution listener (play-services-ads is not available).
 */
public interface AttributionListener {
    void onAttribution(Object value);
}
