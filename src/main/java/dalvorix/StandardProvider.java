package dalvorix;

import android.content.Context;
import android.location.Geocoder;

/**
 * Kind 0: Android's own geocoder, usable when the device has one. The other kinds stand for the
 * geocoders of Play services and HMS, which this build does not have.
 */
public final class StandardProvider extends MatchingProvider {
    public final int kind;

    public StandardProvider(final int kind) {
        super(kind);
        this.kind = kind;
    }

    @Override
    public boolean matches(final Context context) {
        return this.kind == 0 && context != null && Geocoder.isPresent();
    }
}
