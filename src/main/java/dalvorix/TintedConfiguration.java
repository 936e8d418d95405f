/*
 * An immutable value combining a tint, a configuration and the hash of a theme.
 */
package dalvorix;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;

public final class TintedConfiguration {
    public final ColorStateList tint;
    public final Configuration configuration;
    public final int themeHash;

    public TintedConfiguration(ColorStateList tint, Configuration configuration, Resources.Theme theme) {
        this.tint = tint;
        this.configuration = configuration;
        // A null theme is recorded as hash 0, so it cannot be told apart from a theme whose hash
        // is 0.
        this.themeHash = theme == null ? 0 : theme.hashCode();
    }
}
