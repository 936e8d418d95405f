package dalvorix;

/**
 * Stand-in for androidx SavedStateRegistryImpl, the state that DispatchHolder's saved-state branch
 * (kind 15, see StateController) reads and writes. Only the members that branch uses.
 */
public final class SavedStateStore {
    public final Object owner;
    public final Object lock = new Object();
    public final Object providers = new java.util.LinkedHashMap();
    public Object savedState;
    public boolean attached;
    public boolean restored;
    /** Saving is allowed between ON_START and ON_STOP (LifecycleObserverAdapter's default kind). */
    public boolean started;

    public SavedStateStore(final Object owner) {
        this.owner = owner;
    }

    public void attach() {
        attached = true;
    }
}
