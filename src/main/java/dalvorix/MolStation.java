/*
 * Represents a station from one fuel provider. A static table translates the provider's fuel keys
 * into FuelType values. The station's own brand string chooses its icon, while `getBrand` reports
 * a fixed name. Opening-hours data comes from `cachedInfo`, and the id is taken from
 * `lastUpdated`.
 */
package dalvorix;

import android.graphics.drawable.Drawable;

import at.mivania.android.dalvorix.R;

import java.util.EnumSet;
import java.util.TreeMap;

public final class MolStation extends FuelStation2 {

    /**
     * Parallel to `FUEL_KEYS`: index i of one matches index i of the other.
     */
    public static final FuelType[] FUEL_TYPES = {
            FuelType.DIESEL, FuelType.PREMIUMDIESEL, FuelType.LKWDIESEL,
            FuelType.SUPER95, FuelType.SUPER98, FuelType.PREMIUMSUPER,
            FuelType.AUTOGASLPG, FuelType.ERDGASCNG
    };
    public static final String[] FUEL_KEYS = {
            "EVO_DIESEL", "EVO_DIESEL_PLUS", "EVO_DIESEL_TIR",
            "EVO_95", "EVO_98_PLUS", "EVO_100_PLUS",
            "LPG", "CNG"
    };
    /**
     * Built once from the parallel arrays. For example, key "EVO_98_PLUS" at index 4 maps to
     * SUPER98.
     */
    public static final TreeMap FUEL_TYPE_BY_KEY = new TreeMap<>();

    static {
        // The fixed bound of 8 must equal both array lengths, or the loop skips entries or throws.
        for (int i = 0; i < 8; i++) {
            FUEL_TYPE_BY_KEY.put(FUEL_KEYS[i], FUEL_TYPES[i]);
        }
    }

    public final String brand;
    public final long lastUpdated;

    /**
     * Returned as-is by `getOpeningHours`, so the result is null until something assigns this
     * field.
     */
    public FuelWrapper cachedInfo = null;

    public MolStation(double latitude, double longitude, long lastUpdated, String brand,
                      String street, String city, String countryCode) {
        super(brand, latitude, longitude, street, city, countryCode, EnumSet.noneOf(FuelType.class));
        this.lastUpdated = lastUpdated;
        this.brand = brand;
    }

    @Override
    public final StationType getDataSource() {
        return MolStationProvider.PROVIDER;
    }

    @Override
    public final FuelWrapper getOpeningHours() {
        return this.cachedInfo != null ? this.cachedInfo : null;
    }

    @Override
    public final String getBrand() {
        return "Mol";
    }

    @Override
    public final Drawable getIcon() {
        int iconResource;
        // `brand` must be non-null. Trimming and lowercasing let " Tifon " match "tifon", and any
        // unlisted brand gets the default mol icon.
        switch (this.brand.trim().toLowerCase()) {
            case "slovnaft":
                iconResource = R.drawable.slovnaft;
                break;
            case "tifon":
                iconResource = R.drawable.tifon;
                break;
            case "ina":
                iconResource = R.drawable.logo_ina;
                break;
            case "papoil":
                iconResource = R.drawable.papoil;
                break;
            case "energopetrol":
                iconResource = R.drawable.energopetrol;
                break;
            default:
                iconResource = R.drawable.mol;
                break;
        }
        return DrawableUtils.getDrawable(AppContext.getInstance().getContext(), iconResource);
    }

    @Override
    public final long getId() {
        // The id reuses `lastUpdated`, so stations with equal values report the same id.
        return this.lastUpdated;
    }

}
