package dalvorix;

/**
 * A runnable posted to hand an event on, chosen by kind: kind 5 tells an ErrorTracker that its
 * load has ended. The other kinds (1, 4, 15, 22) carry events of the player and ad library copies
 * that this build does not run; for them the task holds its arguments only.
 */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchTask(int kind, Object first) {
        this.kind = kind;
        this.first = first;
        this.second = null;
    }

    public DispatchTask(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public DispatchTask(Object first, Object second, int kind, boolean unused) {
        this(first, second, kind);
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5:
                ((ErrorTracker) first).onLoadEnded();
                break;
            default:
                break;
        }
    }
}
