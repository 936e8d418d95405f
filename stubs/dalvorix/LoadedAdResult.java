package dalvorix;

/**
 * Stand-in for a loaded ad result of the ads SDK (play-services-ads is not available).
 */
public class LoadedAdResult {
}
