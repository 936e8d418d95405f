/*
 * Holds the state of a suspending collect call on SuspendingOwner. On resumption it stores the
 * result and re-enters access$collect, passing itself.
 */
package dalvorix;

public final class SuspendContinuation3 extends BaseContinuation {
    public int I$0;
    public int I$1;
    public ItemCollector collector;
    public int label;
    public final SuspendingOwner owner;
    public Object result;
    public String uiTag;
    public String[] updateProgress;

    public SuspendContinuation3(SuspendingOwner suspendingOwner, BaseContinuation baseContinuation) {
        super(baseContinuation);
        this.owner = suspendingOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label tells the re-entered call to reuse this continuation and
        // its saved fields instead of making a new one.
        this.label |= Integer.MIN_VALUE;
        return SuspendingOwner.access$collect(this.owner, null, 0, this);
    }
}
