package dalvorix;

/**
 * Stand-in for WorkManager's StartStopToken / WorkGenerationalId (see Processor).
 */
public final class WorkId {
}
