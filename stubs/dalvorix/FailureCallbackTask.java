package dalvorix;

/**
 * Stand-in for androidx FontRequestWorker's failure callback (see CallbackExecutor).
 */
public final class FailureCallbackTask implements Runnable {
    public FailureCallbackTask(final int reason, final int kind, final Object host) {
    }

    @Override
    public void run() {
    }
}
