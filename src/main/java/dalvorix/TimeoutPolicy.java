/*
 * Passes a timeout amount and its TimeUnit unchanged to `TimeoutBase`.
 */
package dalvorix;

import java.util.concurrent.TimeUnit;

public final class TimeoutPolicy extends TimeoutBase {

    public TimeoutPolicy(final long timeout,
                         final TimeUnit unit) {
        super(timeout, unit);
    }

}
