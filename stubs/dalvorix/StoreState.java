package dalvorix;

/** Stand-in for androidx.datastore's State. */
public abstract class StoreState {
}
