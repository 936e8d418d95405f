package dalvorix;

/**
 * Stand-in for the owner of a saved-state registry (see StateController).
 */
public interface StateOwner {
    StateLifecycle getLifecycle();

    final class StateLifecycle {
        public Object currentState;
    }
}
