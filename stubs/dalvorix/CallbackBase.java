package dalvorix;

/**
 * Stand-in for the ads SDK's signal callback base (play-services-ads is not available).
 */
public abstract class CallbackBase {
    public abstract void deliver(Object result);
}
