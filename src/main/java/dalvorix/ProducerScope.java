package dalvorix;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/**
 * The scope handed to a ProducerInterface: the future whose cancellation the work watches
 * (subscription), and the completer that sets the produced value or the failure.
 */
public final class ProducerScope {
    public Subscription subscription;
    public final CallbackToFutureAdapter.Completer<Object> completer;

    public ProducerScope(final Subscription subscription, final CallbackToFutureAdapter.Completer<Object> completer) {
        this.subscription = subscription;
        this.completer = completer;
    }

    public boolean set(final Object value) {
        return this.completer.set(value);
    }

    public boolean setException(final Throwable t) {
        return this.completer.setException(t);
    }
}
