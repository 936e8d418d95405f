package dalvorix;

/**
 * Stand-in for androidx SavedStateRegistryController (the saved-state branch of DispatchHolder).
 */
public final class StateController {
    public final Object owner;

    public StateController(final Object owner) {
        this.owner = owner;
    }
}
