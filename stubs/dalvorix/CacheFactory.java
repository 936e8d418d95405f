package dalvorix;

/**
 * Stand-in for the ads SDK's web view cache factory (play-services-ads is not available).
 */
public interface CacheFactory {
    Cache createCache();
}
