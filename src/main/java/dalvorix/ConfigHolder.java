/*
 * Holds one ConfigSource, fixed at construction and never reassigned.
 */
package dalvorix;

public final class ConfigHolder {
    public final ConfigSource config;

    public ConfigHolder(ConfigSource source) {
        config = source;
    }
}
