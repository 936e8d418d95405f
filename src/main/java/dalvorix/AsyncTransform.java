/*
 * Transform step whose function produces a future. applyAsync calls the FutureFunction on the
 * input and returns its future, and setFutureResult installs that future as this transform's
 * result.
 */
package dalvorix;

import java.io.IOException;

import org.json.JSONException;

public final class AsyncTransform extends TransformBase {
    
    public AsyncTransform(final ListenableFuture listenableFuture, final Object o) {
        super(listenableFuture, o);
    }
    
    @Override
    public final Object applyAsync(final Object o, final Object o2) throws FunctionException, AdLoadException, StateException, InvocationException, IOException, JSONException {
        final FutureFunction function = (FutureFunction) o;
        final ListenableFuture apply = function.apply(o2);
        // A null future is rejected at once with a message naming the function, because
        // setFutureResult expects a ListenableFuture.
        if (apply == null) {
            throw new NullPointerException(DrawableUtils.format("AsyncFunction.apply returned null instead of a Future. Did you mean to return immediateFuture(null)? %s", function));
        }
        return apply;
    }
    
    @Override
    public final void setFutureResult(final Object o) {
        this.setResult((ListenableFuture)o);
    }
}
