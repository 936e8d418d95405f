package dalvorix;

/**
 * The fuel field of the refueling form, told the fuel last used with the chosen vehicle.
 */
public interface FuelTypeCallback {
    void setFuelType(String fuel);
}
