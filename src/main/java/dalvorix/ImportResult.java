package dalvorix;

/**
 * Counts of a restore: the records read (BackupStats) and the records saved.
 */
public final class ImportResult extends BackupStats {
    public int savedVehicles;
    public int savedRefuelings;
    public int savedMaintenances;
    public int savedExpenses;
    public int savedOils;
    public int savedAdblues;
    public int savedChargings;
    public int savedTires;

    public ImportResult(int chargings, int tires, int vehicles, int refuelings, int expenses, int maintenances, int oils, int adblues) {
        super(chargings, tires, vehicles, refuelings, expenses, maintenances, oils, adblues);
    }
}
