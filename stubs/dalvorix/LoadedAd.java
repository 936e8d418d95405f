package dalvorix;

/**
 * Stand-in for a loaded ad of the ads SDK (play-services-ads is not available).
 */
public class LoadedAd {
}
