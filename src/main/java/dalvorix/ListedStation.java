package dalvorix;

import org.json.JSONObject;

/**
 * The stations of parser case 8. Their format is not in the code and no provider sends it, so no
 * station can be read.
 */
public final class ListedStation {
    private ListedStation() {
    }

    public static ListHolder2 parseStation(final double refLatitude, final double refLongitude, final FuelType fuelType, final JSONObject json) {
        throw new UnsupportedOperationException("unknown station format");
    }
}
