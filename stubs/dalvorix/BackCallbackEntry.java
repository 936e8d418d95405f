package dalvorix;

/**
 * Stand-in for an entry of androidx's back-callback list (enabled state and its change listener);
 * see AppFragmentManager.
 */
public final class BackCallbackEntry {
    public boolean enabledByOwner;
    public boolean active;
    public ListenerHolder listenerHolder;
}
