/*
 * Continuation that, when resumed, saves the result in input, flags state and re-runs
 * callback.execute with itself.
 */
package dalvorix;

public final class ContinuationWrapper extends BaseContinuation {

    public final AsyncOperation callback;
    public AsyncOperation handler;
    public int state;
    public Object input;

    public ContinuationWrapper(AsyncOperation callback, BaseContinuation continuation) {
        super(continuation);
        this.callback = callback;
    }

    @Override
    public final Object resume(Object result) {
        this.input = result;
        // OR-ing Integer.MIN_VALUE sets only the sign bit, so the lower bits of state are kept.
        this.state |= Integer.MIN_VALUE;
        return this.callback.execute(this);
    }

}
