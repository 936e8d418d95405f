package dalvorix;

/** Stand-in for WorkManager's ConstraintsState.ConstraintsMet (the renamed copy is not in the build). */
public final class PlainState implements ConstraintState {
    public static final PlainState INSTANCE = new PlainState();

    private PlainState() {
    }
}
