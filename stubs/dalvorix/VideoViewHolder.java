package dalvorix;

/**
 * Stand-in for the ads SDK's pending result holder (play-services-ads is not available).
 */
public class VideoViewHolder {
    public volatile Throwable exception;

    public void setException(final Throwable exception) {
        this.exception = exception;
    }

    public void onConnected(final Object service) {
    }

    public void onConnectionError(final Throwable exception) {
        setException(exception);
    }
}
