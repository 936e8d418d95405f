package dalvorix;

/**
 * Stand-in for the ads SDK's keyed flag (play-services-ads is not available): its key and default
 * value; no server value is ever read.
 */
public class ConfigFlag extends BooleanFlag {
    public final String key;

    public ConfigFlag(final String key, final Object defaultValue) {
        super(defaultValue);
        this.key = key;
    }

    public static ConfigFlag booleanFlag(final String key, final boolean defaultValue) {
        return new ConfigFlag(key, Boolean.valueOf(defaultValue));
    }

    public static ConfigFlag longFlag(final String key, final long defaultValue) {
        return new ConfigFlag(key, Long.valueOf(defaultValue));
    }
}
