/*
 * invokeSuspend stores the resumed value, sets the top bit of label while keeping its lower bits,
 * and calls LogUtil.process again with two nulls and this object. The label, value and iterator
 * fields hold the state between those calls.
 */
package dalvorix;

import java.io.Serializable;
import java.util.Iterator;

public final class SuspendingContinuation3 extends BaseContinuation {
    public Serializable value;
    public Iterator iterator;
    public Object result;
    public int label;

    public SuspendingContinuation3(Continuation2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return LogUtil.process(null, null, this);
    }
}
