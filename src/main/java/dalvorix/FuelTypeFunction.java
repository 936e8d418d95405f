package dalvorix;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads one station of a Tankerkoenig answer for the given fuel type. Mode 1 leaves closed
 * stations out.
 */
public final class FuelTypeFunction implements ErrorHandler {
    public final FuelType fuelType;
    public final int mode;

    public FuelTypeFunction(final FuelType fuelType, final int mode) {
        this.fuelType = fuelType;
        this.mode = mode;
    }

    @Override
    public Object parse(final JSONObject json) throws JSONException {
        return FuelStation.fromJson(json, this.fuelType, this.mode == 1);
    }
}
