package dalvorix;

/**
 * Stand-in for androidx FontRequestWorker's callback executor: runs on the calling thread.
 */
public class CallbackExecutor implements java.util.concurrent.Executor {
    @Override
    public void execute(final Runnable command) {
        command.run();
    }
}
