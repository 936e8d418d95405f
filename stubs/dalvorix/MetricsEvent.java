package dalvorix;

/**
 * Stand-in for the ads SDK's timing/metrics event (play-services-ads is not available): holds its
 * outcome only.
 */
public class MetricsEvent {
    public boolean success;
    public Throwable error;
    public boolean pending;

    public void setSuccess(final boolean success) {
        this.success = success;
    }

    public void setError(final Throwable error) {
        this.error = error;
    }

    public boolean isPending() {
        return pending;
    }
}
