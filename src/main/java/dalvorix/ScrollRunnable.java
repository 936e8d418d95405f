package dalvorix;

/**
 * Small background/UI steps by kind: 9 asks the VM to collect garbage (DispatchHolder's low
 * priority "GarbageCollector" thread); 14 follows a list scroll (ClickDispatcher kind 3) and has
 * nothing more to do.
 */
public final class ScrollRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ScrollRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 9:
                System.gc();
                break;
            default:
                break;
        }
    }
}
