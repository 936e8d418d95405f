/*
 * Adapts a suspend callable to ValueTransformer. It invokes the callable with the continuation and
 * the value, passes the suspension marker through unchanged and otherwise drops the result and
 * returns the Unit instance.
 */
package dalvorix;

public final class SuspendLambdaInvoker
implements ValueTransformer {
    public final SuspendCallable delegate;

    public SuspendLambdaInvoker(SuspendCallableLambda lambda) {
        this.delegate = lambda;
    }

    @Override
    public Object transform(Object object, Continuation2 continuation2) {
        if ((object = this.delegate.invoke(continuation2, object)) == CoroutineMarker.COROUTINE_SUSPENDED) {
            return object;
        }
        return UnitResult.INSTANCE;
    }
}
