package dalvorix;

import android.content.Context;

/**
 * A geocoder that is used only while enabled.
 */
public final class ConfigurableProvider extends MatchingProvider {
    public boolean enabled = true;

    public ConfigurableProvider() {
        super(1);
    }

    @Override
    public boolean matches(final Context context) {
        return this.enabled && context != null && android.location.Geocoder.isPresent();
    }
}
