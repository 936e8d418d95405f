/*
 * Resumes a suspended call: invokeSuspend stores the value it receives, marks label and calls back
 * into delegate.invoke with itself.
 */
package dalvorix;

public final class ResultContinuation extends BaseContinuation {
   public final ResultDelegate delegate;
   public int label;
   public Object result;
   public ResultDelegate handler;
   public PendingCall pendingCall;
   public long startTime;
   public Throwable failure;

   public ResultContinuation(ResultDelegate delegate, Continuation2 continuation) {
      super(continuation);
      this.delegate = delegate;
   }

   @Override
   public final Object invokeSuspend(Object suspended) {
      this.result = suspended;
      // OR-ing in Integer.MIN_VALUE sets only bit 31, so label 2 becomes 0x80000002.
      label |= Integer.MIN_VALUE;
      return delegate.invoke(null, this);
   }
}
