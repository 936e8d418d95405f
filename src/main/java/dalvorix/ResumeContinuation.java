/*
 * A continuation that stores the value it is resumed with, sets the top bit of label, and
 * re-enters owner.process with itself as the argument. pendingState and pendingValue are left for
 * the owner to read and write.
 */
package dalvorix;

public final class ResumeContinuation extends BaseContinuation {

    public ResumeContinuation(StateMachine owner, BaseContinuation cont) {
        super(cont);
        this.owner = owner;
    }

    public int label = 0;
    public StateMachine pendingState;
    public Object pendingValue;
    public Object input;
    public final StateMachine owner;

    @Override
    public final Object resumeWith(Object input) {
        // Setting bit 31 makes label negative and keeps its lower bits unchanged.
        label |= 0x80000000;
        this.input = input;
        return owner.process(this);
    }
}
