package dalvorix;

import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.R;

/**
 * Counts of the records in a backup document, per record type.
 */
public class BackupStats {
    public int vehicles;
    public int refuelings;
    public int maintenances;
    public int expenses;
    public int oils;
    public int adblues;
    public int chargings;
    public int tires;

    public BackupStats(int chargings, int tires, int vehicles, int refuelings, int expenses, int maintenances, int oils, int adblues) {
        this.chargings = chargings;
        this.tires = tires;
        this.vehicles = vehicles;
        this.refuelings = refuelings;
        this.expenses = expenses;
        this.maintenances = maintenances;
        this.oils = oils;
        this.adblues = adblues;
    }

    /** The counts of the entries below the vehicles, as one line of text. */
    public String describe() {
        return describe(refuelings, maintenances, expenses, oils, adblues, chargings, tires);
    }

    public static String describe(int refuelings, int maintenances, int expenses, int oils, int adblues, int chargings, int tires) {
        return DalvoRixApp.getInstance().getString(R.string.backupCountsXY, refuelings, maintenances, expenses, oils, adblues, chargings, tires);
    }
}
