package dalvorix;

/**
 * The owned ad-free purchase count, as read by the purchase handlers (the same slot as
 * CountState.count).
 */
public final class Counters {

    public static final DispatchHolder activeCount = CountState.count;

    private Counters() {
    }
}
