package dalvorix;

/**
 * Kind 1: runs its target (a Runnable) when run.
 */
public final class InsetsConsumer implements Runnable {
    public final int kind;
    public final Object target;

    public InsetsConsumer(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        ((Runnable) target).run();
    }
}
