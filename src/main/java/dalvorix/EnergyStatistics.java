package dalvorix;

/**
 * One consumption record: distance since the previous complete fill (latitude), quantity
 * (longitude), price (altitude) and currency (label). The charging names read the same values.
 */
public interface EnergyStatistics {
    double getLatitude();

    double getLongitude();

    double getAltitude();

    String getLabel();

    /** The quantity (kWh for a charging). */
    default double getConsumption() {
        return getLongitude();
    }

    /** The price paid. */
    default double getEnergy() {
        return getAltitude();
    }

    /** The currency of the price. */
    default String getUnit() {
        return getLabel();
    }
}
