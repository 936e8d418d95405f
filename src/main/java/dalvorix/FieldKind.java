package dalvorix;

import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.R;

/**
 * The vehicle type, stored as its ordinal in the vehicle table. It decides which tire positions
 * a vehicle has.
 */
public enum FieldKind implements TireSetup {
    CAR(R.string.vehicleTypeCar),
    MOTORCYCLE(R.string.vehicleTypeMotorcycle),
    TRUCK(R.string.vehicleTypeTruck);

    /** The list icon of each type, in ordinal order. */
    public static final int[] iconIds = {
            R.drawable.vehicle_car,
            R.drawable.vehicle_motorcycle,
            R.drawable.vehicle_truck
    };

    public final int labelRes;

    FieldKind(int labelRes) {
        this.labelRes = labelRes;
    }

    @Override
    public String toString() {
        return DalvoRixApp.getInstance().getString(labelRes);
    }
}
