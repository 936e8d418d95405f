package dalvorix;

/**
 * Stand-in for the ads SDK's native mediation adapter holder (play-services-ads is not available).
 */
public class NativeAdHolder {
    public Object adapter;
    public Object nativeMapper;
}
