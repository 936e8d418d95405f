package dalvorix;

/**
 * Stand-in for a library task run by BackgroundTask kind 4 (no app job reaches it): refuses.
 */
public final class ExecutableTask implements OwnedTask {
    public final Object owner;
    public final Object value;
    public final int kind;

    public ExecutableTask(Object owner, Object value, int kind) {
        this.owner = owner;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public Object getOwner() {
        return this.owner;
    }

    public void execute() {
        throw new UnsupportedOperationException("stand-in for library internals");
    }
}
