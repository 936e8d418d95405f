package dalvorix;

/** Stand-in for androidx.datastore's UnInitialized state. */
public final class UninitializedState extends StoreState {
    public static final UninitializedState INSTANCE = new UninitializedState();

    private UninitializedState() {
    }
}
