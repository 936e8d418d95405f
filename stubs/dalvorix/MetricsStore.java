package dalvorix;

/** Stand-in for the datatransport runtime's ClientHealthMetricsStore (the library is not in the build). */
public interface MetricsStore {
    void recordDroppedEvent(long count, DropReason reason, String logSource);
}
