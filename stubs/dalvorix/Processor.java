package dalvorix;

/**
 * Stand-in for WorkManager's Processor (the WorkManager branch of DispatchHolder; the app schedules no work through it).
 */
public class Processor {
}
