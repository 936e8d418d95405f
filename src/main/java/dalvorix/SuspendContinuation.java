/*
 * Continuation state for resuming SuspendFunction.invoke. invokeSuspend stores the result, sets
 * the sign bit of label, and re-enters invoke with itself.
 */
package dalvorix;

public final class SuspendContinuation extends BaseContinuation {
   public SuspendFunction L$0;
   public Object result;
   public int label;
   public final SuspendFunction this$0;

   public SuspendContinuation(SuspendFunction flow, Continuation2 c) {
      super(c);
      this.this$0 = flow;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      label |= Integer.MIN_VALUE;
      return SuspendFunction.invoke(this.this$0, null, this);
   }
}
