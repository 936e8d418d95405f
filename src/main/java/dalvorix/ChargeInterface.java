package dalvorix;

/**
 * What a charging shows: price (per kWh view), currency, energy (kWh), partial and
 * self-generated flags.
 */
public interface ChargeInterface {
    double getPricePerLiter();

    String getCurrency();

    /** The charged energy in kWh. */
    double getLatitude();

    /** Partial charging. */
    boolean isActive();

    /** Self-generated energy. */
    boolean isOpen();
}
