package dalvorix;

import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.R;

/**
 * What a backup to a file wrote: the vehicle count and the entry counts.
 */
public final class FuelXmlRecord implements InfoRecord {
    public final BackupStats stats;

    public FuelXmlRecord(BackupStats stats) {
        this.stats = stats;
    }

    @Override
    public CharSequence getText() {
        return DalvoRixApp.getInstance().getString(R.string.backedUpXVehiclesY, stats.vehicles, stats.describe());
    }

    @Override
    public CharSequence getTitle() {
        return DalvoRixApp.getInstance().getString(R.string.backupToFileOrStorage);
    }
}
