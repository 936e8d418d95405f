package dalvorix;

/**
 * A control where the user picks a position.
 */
public interface LocationPicker {
    double getLatitude();

    double getLongitude();
}
