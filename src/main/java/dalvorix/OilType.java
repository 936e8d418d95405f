package dalvorix;

import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.R;

/**
 * What an oil entry records. The name is stored in the oil table and the backup.
 */
public enum OilType {
    CHANGE(R.string.oilChange),
    REFILL(R.string.oilRefill);

    /** Used where an imported name does not parse. */
    public static final OilType DEFAULT = CHANGE;

    public final int labelRes;

    OilType(int labelRes) {
        this.labelRes = labelRes;
    }

    @Override
    public String toString() {
        return DalvoRixApp.getInstance().getString(labelRes);
    }
}
