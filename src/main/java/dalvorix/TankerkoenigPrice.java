package dalvorix;

import java.util.TreeMap;

/**
 * A price from the Tankerkoenig API; TYPES_BY_NAME maps its fuel names to types.
 */
public final class TankerkoenigPrice extends FuelPrice {
    public static final TreeMap TYPES_BY_NAME = new TreeMap();

    static {
        TYPES_BY_NAME.put("Diesel", FuelType.DIESEL);
        TYPES_BY_NAME.put("Super E5", FuelType.SUPER95);
        TYPES_BY_NAME.put("Super E10", FuelType.SUPER95E10);
    }

    public TankerkoenigPrice() {
        super();
    }
}
