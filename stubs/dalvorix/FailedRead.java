package dalvorix;

/** Stand-in for androidx.datastore's ReadException state. */
public class FailedRead extends StoreState {
}
