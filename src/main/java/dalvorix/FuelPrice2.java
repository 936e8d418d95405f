/*
 * Builds a FuelPrice from a JSON object with the keys fuelType, amount and optional label, or
 * directly from a type and price. It keeps the type a second time in the final field type.
 */
package dalvorix;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A price as the Austrian e-control service sends it: {fuelType, amount, label}.
 */
public final class FuelPrice2 extends FuelPrice {
    public final FuelType type;
    public FuelPrice2(final FuelType fuelType, final double price) {
        super(fuelType, price);
        this.type = fuelType;
    }

    public FuelPrice2(final FuelType fuelType, final double price, final String unit, final Calendar updated) {
        super(fuelType, price, unit, updated);
        this.type = fuelType;
    }

    public FuelPrice2(final JSONObject json) throws JSONException {
        // codeToType runs before the superclass constructor, so an unknown code throws before any
        // object exists; a missing fuelType or amount throws JSONException, and a missing label
        // becomes "".
        super(codeToType(json.getString("fuelType")), json.getDouble("amount"), json.optString("label", ""));
        this.type = this.fuelType;
    }

    public static FuelType codeToType(final String code) {
        // Accepts only the three exact, case-sensitive codes; a null code makes the String switch
        // throw NullPointerException.
        switch (code) {
            case "DIE":
                return FuelType.DIESEL;
            case "SUP":
                return FuelType.SUPER95;
            case "GAS":
                return FuelType.ERDGASCNG;
            default:
                throw new IllegalArgumentException(code);
        }
    }
}
