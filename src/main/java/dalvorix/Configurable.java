/*
 * Declares a component that reports its configuration and can be configured from a source.
 */
package dalvorix;

import android.content.Context;

public interface Configurable {
     ConfigResult getConfig();
    void configure(boolean enabled, Context context, ConfigSource source)
            throws ConfigException;
}
