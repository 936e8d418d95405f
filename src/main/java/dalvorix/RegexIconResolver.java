/*
 * Resolves a station name to a drawable by trying regex patterns in the order they were added,
 * optionally limited to a set of country codes.
 */
package dalvorix;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeSet;

public final class RegexIconResolver implements IconResolver {
    public final Context context;
    public final TreeSet<String> allowedCountries = new TreeSet<>();
    public final ArrayList<IconPattern> patterns = new ArrayList<>();

    public RegexIconResolver(Context context, String... allowedCountryCodes) {
        this.context = context;
        this.allowedCountries.addAll(Arrays.asList(allowedCountryCodes));
    }

    @Override
    public final Drawable getDrawableFiltered(String stationName, String countryCode) {
        // An empty allowed set accepts every country. Otherwise a code not in the set yields null
        // without any pattern being tried.
        if(!this.allowedCountries.isEmpty() && !this.allowedCountries.contains(countryCode)) {
            return null;
        }

        return this.getDrawableByName(stationName);
    }

    @Override
    public final Drawable getDrawableByName(String stationName) {
        // The first pattern whose find() matches anywhere in the name wins, so earlier patterns
        // take precedence. If nothing matches, the result is null.
        for(Object pattern : this.patterns) {
            IconPattern p = (IconPattern)pattern;
            boolean found = false;
            try {
                found = p.pattern.matcher(stationName).find();
            }
            catch(Exception ignored) {
            }
            if(found) {
                return DrawableUtils.getDrawable(this.context, p.drawable);
            }
        }

        return null;
    }

    public final void addPattern(int drawableId, String pattern) {
        this.patterns.add(new IconPattern(drawableId, pattern));
    }
}
