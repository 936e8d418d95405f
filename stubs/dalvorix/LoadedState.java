package dalvorix;

/** Stand-in for androidx.datastore's Data state. */
public class LoadedState extends StoreState {
}
