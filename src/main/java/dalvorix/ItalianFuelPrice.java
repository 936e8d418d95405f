/*
 * Builds one fuel price from a JSON object of the Italian registry and maps its free-text name to
 * a FuelType by keyword, so an unknown name ends construction with an IllegalArgumentException
 * rather than a JSONException.
 */
package dalvorix;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A price of the Italian registry (name, price, isSelf), changed at insertDate.
 */
public final class ItalianFuelPrice extends FuelPrice {
    public final boolean self;

    public ItalianFuelPrice(final JSONObject fuel, final String insertDate) throws JSONException {
        super();
        this.label = fuel.getString("name");
        this.fuelType = typeOf(this.label);
        // A missing isSelf flag counts as self-service.
        this.self = fuel.optBoolean("isSelf", true);
        this.setPrice(fuel.getDouble("price"));
        // A null, empty or unparsable date leaves updated unchanged; the pattern is read in the
        // default time zone.
        if (insertDate != null && !insertDate.isEmpty()) {
            try {
                final Calendar calendar = Calendar.getInstance();
                calendar.setTime(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).parse(insertDate));
                this.updated = calendar;
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Order matters: gpl and metano are tested before the diesel and petrol words, and premium or
     * plus (or 100 for petrol) picks the higher grade; "Gasolio Premium" lowercases to "gasolio
     * premium" and gives PREMIUMDIESEL.
     */
    public static FuelType typeOf(final String name) {
        final String key = name.toLowerCase(Locale.ROOT);
        if (key.contains("gpl")) {
            return FuelType.AUTOGASLPG;
        }
        if (key.contains("metano")) {
            return FuelType.ERDGASCNG;
        }
        if (key.contains("gasolio") || key.contains("diesel")) {
            return key.contains("premium") || key.contains("plus") ? FuelType.PREMIUMDIESEL : FuelType.DIESEL;
        }
        if (key.contains("benzina")) {
            return key.contains("premium") || key.contains("plus") || key.contains("100") ? FuelType.SUPER98 : FuelType.SUPER95;
        }
        throw new IllegalArgumentException(name);
    }
}
