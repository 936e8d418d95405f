/*
 * Maps a station name to a brand logo and caches one ConstantState per drawable resource, so each
 * call returns a new Drawable that shares the loaded image. A single shared instance serves all
 * callers, and the concurrent map lets several threads look up and fill the cache.
 */
package dalvorix;

import android.graphics.drawable.Drawable;

import at.mivania.android.dalvorix.R;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The logo of a station brand, found by the brand's name; the fuel pump for unknown brands.
 */
public final class IconCache {
    private static final IconCache INSTANCE = new IconCache();
    /**
     * BRANDS and LOGOS are parallel arrays: the logo at index i belongs to the brand at index i,
     * so both must change together.
     */
    private static final String[] BRANDS = {"avia", "ina", "jet", "shell", "socar", "mol", "orlen", "petrol", "slovnaft", "tifon", "energopetrol", "papoil", "classic"};
    private static final int[] LOGOS = {R.drawable.logo_avia, R.drawable.logo_ina, R.drawable.logo_jet, R.drawable.logo_shell, R.drawable.logo_socar_2,
            R.drawable.mol, R.drawable.orlen, R.drawable.petrol, R.drawable.slovnaft, R.drawable.tifon, R.drawable.energopetrol, R.drawable.papoil,
            R.drawable.classic};

    private final ConcurrentHashMap cache = new ConcurrentHashMap();

    public static IconCache getInstance() {
        return INSTANCE;
    }

    /**
     * @param country unused; brands look the same in every country
     */
    public final Drawable getIcon(final String name, final String country) {
        final String key = name == null ? "" : name.toLowerCase(Locale.ROOT).trim();
        int resource = R.drawable.fuel_pump;
        for (int i = 0; i < BRANDS.length; i++) {
            // A brand matches the whole name or its first word: "shell" matches "Shell Express"
            // but not "Shellfish". The first brand in array order wins.
            if (key.equals(BRANDS[i]) || key.startsWith(BRANDS[i] + " ")) {
                resource = LOGOS[i];
                break;
            }
        }
        Drawable.ConstantState state = (Drawable.ConstantState) this.cache.get(resource);
        if (state == null) {
            final Drawable drawable = DrawableUtils.getDrawable(AppContext.getInstance().getContext(), resource);
            // A missing drawable, or one without constant state, is returned as it is and not
            // cached.
            if (drawable == null || drawable.getConstantState() == null) {
                return drawable;
            }
            state = drawable.getConstantState();
            this.cache.put(resource, state);
        }
        // Each caller gets its own instance, so setting its bounds does not move other users'
        // icons.
        return state.newDrawable();
    }
}
