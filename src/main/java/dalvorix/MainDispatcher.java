/*
 * Picks the delay source once, when the class is initialized, and keeps it in MAIN_DISPATCHER for
 * all later reads.
 */
package dalvorix;

public abstract class MainDispatcher
{
    public static final DelaySource MAIN_DISPATCHER;
    
    static {
        final int parallelism = SystemProps.PARALLELISM;
        String s = null;
        // A SecurityException leaves the property unset, which selects the default executor.
        try {
            s = System.getProperty("kotlinx.coroutines.main.delay");
        }
        catch (final SecurityException ex) {}
        DelaySource delay;
        // The main scheduler is used only when the property is set to true
        if (s != null ? !Boolean.parseBoolean(s) : true) {
            delay = DefaultExecutorHolder.INSTANCE;
        }
        else {
            final DispatcherSet dispatchers = DispatcherRegistry.DEFAULT;
            final MainScheduler main = MainSchedulerLoader.scheduler;
            delay = main;
            final MainScheduler inner = main.inner;
            // With no main scheduler loaded, the default executor is used as well.
            if (delay == null) {
                delay = DefaultExecutorHolder.INSTANCE;
            }
        }
        MAIN_DISPATCHER = delay;
    }
}
