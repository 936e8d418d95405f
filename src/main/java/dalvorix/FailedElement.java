/*
 * Pairs a context with a Throwable and forwards fold, minusKey, plus and get to that context, so
 * it answers every query as the wrapped context. The failure is only kept in a field.
 */
package dalvorix;

public final class FailedElement implements CoroutineContextLike {
    public final CoroutineContextLike delegate;
    public final Throwable failure;

    public FailedElement(CoroutineContextLike coroutineContext, Throwable th) {
        this.delegate = coroutineContext;
        this.failure = th;
    }

    @Override
    public final Object fold(Object initial, Combiner operation) {
        return this.delegate.fold(initial, operation);
    }

    @Override
    public final CoroutineContextLike minusKey(ContextKey key) {
        return this.delegate.minusKey(key);
    }

    @Override
    public final CoroutineContextLike plus(CoroutineContextLike context) {
        // The result is whatever the wrapped context returns, not wrapped again with the failure.
        return this.delegate.plus(context);
    }

    @Override
    public final ContextElementLike get(ContextKey key) {
        return this.delegate.get(key);
    }
}
