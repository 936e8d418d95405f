package dalvorix;

/**
 * Stand-in for the ads SDK's signals callback (play-services-ads is not available): keeps the result.
 */
public class SignalsCallback extends CallbackBase {
    public Object result;

    @Override
    public synchronized void deliver(final Object result) {
        this.result = result;
    }
}
