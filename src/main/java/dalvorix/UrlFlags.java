/*
 * Two remote configuration flags with defaults: separate URL generation enabled, and a URL cache
 * size limit of 200.
 */
package dalvorix;

public abstract class UrlFlags {
    public static final ConfigFlag SEPARATE_URL_GENERATION = ConfigFlag.booleanFlag(
            "gads:separate_url_generation:enabled", true);

    public static final ConfigFlag URL_CACHE_MAX_SIZE = ConfigFlag.longFlag(
            "gads:url_cache:max_size", 200L);
}
