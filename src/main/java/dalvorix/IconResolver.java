package dalvorix;

import android.graphics.drawable.Drawable;

/**
 * Finds the brand icon of a station by its name.
 */
public interface IconResolver {

    Drawable getDrawableFiltered(String stationName, String countryCode);

    Drawable getDrawableByName(String stationName);
}
