package dalvorix;

/**
 * Stand-in for the lifecycle owner of a saved-state registry (see StateController).
 */
public class LifecycleOwnerImpl implements StateOwner {
    public final StateLifecycle lifecycle = new StateLifecycle();

    @Override
    public StateLifecycle getLifecycle() {
        return lifecycle;
    }
}
