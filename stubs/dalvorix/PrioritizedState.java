package dalvorix;

/** Stand-in for WorkManager's ConstraintsState.ConstraintsNotMet: the stop reason (the renamed copy is not in the build). */
public final class PrioritizedState implements ConstraintState {
    public final int reason;

    public PrioritizedState(int reason) {
        this.reason = reason;
    }
}
