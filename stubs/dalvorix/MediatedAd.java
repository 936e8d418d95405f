package dalvorix;

/**
 * Stand-in for a mediated ad of the ads SDK (play-services-ads is not available): starts nothing.
 */
public class MediatedAd extends LoadedAd {
    public final CallbackSlot callbackSlot = new CallbackSlot();

    public static final class CallbackSlot {
        public Object callback;
    }

    public void start() {
    }
}
