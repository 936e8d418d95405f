package dalvorix;

/**
 * Stand-in for the ads SDK's native ad mapper (play-services-ads is not available): holds nothing.
 */
public class NativeAdMapper {
}
