package dalvorix;

/**
 * Stand-in for work-runtime's database migration step: only the members the merged classes call.
 */
public interface PeriodResetter {
    void resetPeriodCount(MigrationDatabase database);
}
