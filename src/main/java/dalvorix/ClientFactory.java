/*
 * Wraps a ValueFactory so its value is computed at most once and shared. of() avoids wrapping
 * twice. get() reads the volatile field without locking on the fast path and locks only while the
 * sentinel is still present. Inside the lock it calls the delegate, checks for a reentrant call
 * that stored a different value, stores the result and then releases the delegate.
 */
package dalvorix;

/** Caches the first value of its delegate; the delegate is dropped afterwards. */
public final class ClientFactory implements ValueProvider {
    /**
     * A private sentinel marks "not computed", so a null result from the delegate is cached like
     * any other value.
     */
    public static final Object UNINITIALIZED = new Object();
    public volatile ValueFactory delegate;
    public volatile Object object;

    public static ClientFactory of(ValueFactory factory) {
        // Passing an existing ClientFactory returns it unchanged instead of nesting a second
        // cache.
        if ((Object) factory instanceof ClientFactory) {
            return (ClientFactory) (Object) factory;
        }
        ClientFactory clientFactory = new ClientFactory();
        clientFactory.object = UNINITIALIZED;
        clientFactory.delegate = factory;
        return clientFactory;
    }

    @Override
    public final Object get() {
        Object result = this.object;
        Object uninitialized = UNINITIALIZED;
        if (result == uninitialized) {
            synchronized (this) {
                result = this.object;
                if (result == uninitialized) {
                    result = this.delegate.get();
                    // The delegate may have called get() again on this thread, since the lock is
                    // reentrant, and stored a value; the same value is accepted, a different one
                    // throws.
                    Object current = this.object;
                    if (current != uninitialized && current != result) {
                        String resultText = String.valueOf(result);
                        String currentText = String.valueOf(current);
                        StringBuilder message = new StringBuilder(resultText.length() + 118 + currentText.length());
                        message.append("Scoped provider was invoked recursively returning different results: ");
                        message.append(currentText);
                        message.append(" & ");
                        message.append(resultText);
                        message.append(". This is likely due to a circular dependency.");
                        throw new IllegalStateException(message.toString());
                    }
                    // The value is stored before the delegate is released, so any reader that sees
                    // a non-sentinel object never touches the delegate.
                    this.object = result;
                    this.delegate = null;
                }
            }
        }
        return result;
    }
}
