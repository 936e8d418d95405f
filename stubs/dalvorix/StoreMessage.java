package dalvorix;

/** Stand-in for androidx.datastore's SingleProcessDataStore.Message. */
public abstract class StoreMessage {
}
