package dalvorix;

import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.R;

/**
 * A tire position. The name is stored in the tire JSON and the backup.
 */
public enum TireEntry {
    FRONT_LEFT(R.string.tireFrontLeft),
    FRONT_RIGHT(R.string.tireFrontRight),
    REAR_LEFT(R.string.tireRearLeft),
    REAR_RIGHT(R.string.tireRearRight),
    FRONT(R.string.tireFront),
    REAR(R.string.tireRear);

    public final int labelRes;

    TireEntry(int labelRes) {
        this.labelRes = labelRes;
    }

    /** A motorcycle has a front and a rear tire; every other type four. */
    public static TireEntry[] forType(FieldKind type) {
        if (type == FieldKind.MOTORCYCLE) {
            return new TireEntry[]{FRONT, REAR};
        }
        return new TireEntry[]{FRONT_LEFT, FRONT_RIGHT, REAR_LEFT, REAR_RIGHT};
    }

    public static TireEntry[] getPositions(TireSetup setup) {
        return forType(setup instanceof FieldKind ? (FieldKind) setup : FieldKind.CAR);
    }

    @Override
    public String toString() {
        return DalvoRixApp.getInstance().getString(labelRes);
    }
}
