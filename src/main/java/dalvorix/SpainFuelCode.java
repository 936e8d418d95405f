package dalvorix;

import java.util.EnumMap;
import java.util.Set;

/**
 * How the Spanish geoportal names a fuel: the product id of a search and the price field of a
 * station.
 */
public final class SpainFuelCode {
    public static final EnumMap codes = new EnumMap(FuelType.class);

    static {
        codes.put(FuelType.SUPER95, new SpainFuelCode(1, "precioGasolina95E5"));
        codes.put(FuelType.SUPER98, new SpainFuelCode(3, "precioGasolina98E5"));
        codes.put(FuelType.DIESEL, new SpainFuelCode(4, "precioGasoleoA"));
        codes.put(FuelType.PREMIUMDIESEL, new SpainFuelCode(5, "precioGasoleoPremium"));
        codes.put(FuelType.AUTOGASLPG, new SpainFuelCode(17, "precioGLP"));
        codes.put(FuelType.ERDGASCNG, new SpainFuelCode(18, "precioGNC"));
    }

    public final int productId;
    public final String priceKey;

    public SpainFuelCode(final int productId, final String priceKey) {
        this.productId = productId;
        this.priceKey = priceKey;
    }

    public static Set supported() {
        return codes.keySet();
    }
}
