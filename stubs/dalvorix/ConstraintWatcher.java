package dalvorix;

/** Stand-in for WorkManager's constraint controller as StateEmitter reads it (the renamed copy is not in the build). */
public interface ConstraintWatcher {
    boolean isTrackedValueMet(Object value);

    int getPriority();
}
