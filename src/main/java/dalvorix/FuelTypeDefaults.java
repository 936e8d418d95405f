package dalvorix;

/** Fuel type lists the Total providers start from. */
public final class FuelTypeDefaults {
    /** Every fuel type the app knows. */
    public static final FuelType[] ALL_TYPES = FuelType.values();
    /** The types the Total Europe search answers for: all of them. */
    public static final FuelType[] defaultTypes = ALL_TYPES;

    private FuelTypeDefaults() {
    }
}
