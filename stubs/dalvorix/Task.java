package dalvorix;

/**
 * Stand-in for small library callbacks that DispatchHolder and the renamed library code post to a
 * handler or executor (a delivered font of androidx FontRequestWorker, a sync post, a future's
 * listener). Those libraries are not in the build, so running it does nothing.
 */
public final class Task implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public Task(final int kind, final Object owner, final Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public void run() {
    }
}
