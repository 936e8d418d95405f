/*
 * When resumed, stores the incoming result, sets the top bit of labelBits and re-enters
 * scope.execute with 0L and this continuation.
 */
package dalvorix;

public final class SuspendingContinuation extends BaseContinuation {
  public final SuspendTarget scope;
  public Object result;
  public int labelBits;
  public SuspendState frame;
  public long offset;

  public SuspendingContinuation(SuspendTarget scope, BaseContinuation completion) {
    super(completion);
    this.scope = scope;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.labelBits |= Integer.MIN_VALUE;
    return scope.execute(0L, this);
  }
}
