package dalvorix;

/**
 * Stand-in for the ads SDK's web view cache (play-services-ads is not available).
 */
public class Cache {
}
