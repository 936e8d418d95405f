package dalvorix;

/**
 * Stand-in for WorkManager's ConstraintTracker (the renamed copy is not in the build): the value it
 * tracks now, which TaskRunnable2 kind 6 hands to each listener.
 */
public final class TrackerState {
    public Object value;
}
