package dalvorix;

/**
 * Stand-in for WorkManager's internal work id (WorkGenerationalId, internal to work-runtime) under
 * this name: the type only; nothing in this build creates one.
 */
public class Payload {
}
