package dalvorix;

import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.R;

/**
 * The text an automatic backup reports: what the exported document holds.
 */
public final class ImportHolder {
    public final BackupStats stats;
    public final String text;

    public ImportHolder(BackupStats stats) {
        this.stats = stats;
        this.text = DalvoRixApp.getInstance().getString(R.string.backedUpXVehiclesY, stats.vehicles, stats.describe());
    }
}
