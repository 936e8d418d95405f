package dalvorix;

/**
 * Stand-in for the ads SDK's metrics recorder (play-services-ads is not available).
 */
public interface MetricsRecorder {
    void record(MetricsEvent event);

    void flush();
}
