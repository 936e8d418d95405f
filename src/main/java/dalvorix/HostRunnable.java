package dalvorix;

/**
 * Kind 0: refreshes a screen after the number of ad-free purchases changed (see
 * {@link CountState}), by recreating it.
 */
public final class HostRunnable implements Runnable {
    public final ActivityHost activity;
    public final int kind;

    public HostRunnable(final ActivityHost activity, final int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                if (!this.activity.isFinishing()) {
                    this.activity.recreate();
                }
                break;
            default:
                break;
        }
    }
}
