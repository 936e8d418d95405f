/*
 * Continuation that, when resumed, records the resumption value and sets the sign bit of flags,
 * then re-enters its owning SuspendTask with itself so the task can read both and continue.
 */
package dalvorix;

public final class CoroutineContinuation extends BaseContinuation {
  public Object result;
  public int flags;
  public final SuspendTask owner;

  public CoroutineContinuation(SuspendTask tracer, Continuation2 continuation) {
    super(continuation);
    this.owner = tracer;
  }

  @Override
  public final Object resumeWith(Object result) {
    this.result = result;
    // mark the call as resumed
    this.flags |= Integer.MIN_VALUE;
    return this.owner.execute(null, this);
  }
}
