package dalvorix;

/**
 * Stand-in for androidx.datastore's SingleProcessDataStore (androidx.datastore is not on the class
 * path), with the members ObserverCoroutine calls. No job uses a data store: reading and
 * collecting are not available.
 */
public class ObserverOwner {
    /** Stand-in for the store's MutableStateFlow. */
    public static final class StateFlow {
        public volatile Object value = UninitializedState.INSTANCE;

        public Object current() {
            return value;
        }

        public Object collect(StateCollector collector, ResumeHandle continuation) {
            throw new UnsupportedOperationException("data store not part of this build");
        }
    }

    /** Stand-in for the store's SimpleActor. */
    public static final class Actor {
        public void offer(StoreMessage message) {
            throw new UnsupportedOperationException("data store not part of this build");
        }
    }

    public final StateFlow stateFlow = new StateFlow();
    public final Actor actor = new Actor();

    public Object readAndInit(ResumeHandle continuation) {
        throw new UnsupportedOperationException("data store not part of this build");
    }

    public static Object handleUpdate(ObserverOwner owner, UpdateMessage message, ResumeHandle continuation) {
        throw new UnsupportedOperationException("data store not part of this build");
    }
}
