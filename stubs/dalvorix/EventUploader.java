package dalvorix;

/** Stand-in for the datatransport runtime's Uploader (the library is not in the build): its two stores only. */
public final class EventUploader {
    public final Object eventStore;
    public final MetricsStore metricsStore;

    public EventUploader(Object eventStore, MetricsStore metricsStore) {
        this.eventStore = eventStore;
        this.metricsStore = metricsStore;
    }
}
