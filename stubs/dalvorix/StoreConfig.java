package dalvorix;

/** Stand-in for the datatransport runtime's EventStoreConfig (the library is not in the build). */
public final class StoreConfig {
    public final int loadBatchSize;

    public StoreConfig(int loadBatchSize) {
        this.loadBatchSize = loadBatchSize;
    }
}
