package dalvorix;

/** Stand-in for WorkManager's ConstraintsState (the renamed copy is not in the build). */
public interface ConstraintState {
}
