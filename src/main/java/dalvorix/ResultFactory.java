package dalvorix;

import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One search result: the stations found (or the error) for the request with the given number.
 */
public final class ResultFactory {
    /** Numbers the searches started by the screen. */
    public static final AtomicLong requestCounter = new AtomicLong(1);
    /** Numbers the finder models. */
    public static final AtomicLong idCounter = new AtomicLong(1);

    public final Throwable error;
    public final long timestamp;
    public final Set stations;
    /** The service that gave the error, if any. */
    public String source;
    public double longitude;
    public double latitude;

    public ResultFactory(final Throwable error, final long timestamp, final Set stations) {
        this.error = error;
        this.timestamp = timestamp;
        this.stations = stations;
    }

    public static ResultFactory create(final Throwable error, final long timestamp, final Set stations) {
        return new ResultFactory(error, timestamp, stations);
    }

    public static ResultFactory createResult(final Throwable error, final long timestamp, final Set stations) {
        return new ResultFactory(error, timestamp, stations);
    }
}
