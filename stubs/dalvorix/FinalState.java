package dalvorix;

/** Stand-in for androidx.datastore's Final state. */
public class FinalState extends StoreState {
}
