package dalvorix;

/**
 * Stand-in for the ads SDK's signal collection task (play-services-ads is not available).
 */
public final class SignalTask implements Runnable {
    public final Object owner;
    public volatile boolean completed;

    public SignalTask(final Object owner, final Object signals, final Object context, final Object view, final Object extra) {
        this.owner = owner;
    }

    @Override
    public void run() {
        completed = true;
    }
}
