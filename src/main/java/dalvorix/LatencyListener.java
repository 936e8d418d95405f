package dalvorix;

/**
 * Told how long a step or an adapter took (ads latency reporting).
 */
public interface LatencyListener {
    void onAdapterLatency(int pageType, String adapterClass, long startTime);

    void onStepLatency(int step, long startTime);
}
