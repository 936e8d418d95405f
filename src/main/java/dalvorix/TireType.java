package dalvorix;

import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.R;

/**
 * The season of a tire. The name is stored in the tire JSON and the backup.
 */
public enum TireType {
    SUMMER(R.string.tireSummer),
    WINTER(R.string.tireWinter),
    ALL_SEASON(R.string.tireAllSeason);

    /** Used where a stored or imported name does not parse. */
    public static final TireType DEFAULT = SUMMER;

    public final int labelRes;

    TireType(int labelRes) {
        this.labelRes = labelRes;
    }

    @Override
    public String toString() {
        return DalvoRixApp.getInstance().getString(labelRes);
    }
}
