/*
 * On resumption, stores the incoming value in input, sets bit 31 of label, and re-enters
 * CallOwner.resume with itself.
 */
package dalvorix;

public final class ResumableCall extends BaseContinuation {
   public final CallOwner owner;
   public int label;
   public Object result, input;

   public ResumableCall(CallOwner owner, BaseContinuation continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object suspended) {
      this.input = suspended;
      label |= Integer.MIN_VALUE;
      return CallOwner.resume(owner, null, this);
   }
}
