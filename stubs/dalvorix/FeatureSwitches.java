package dalvorix;

/**
 * Stand-in for the maker's remote feature switches. No server: every switch is off.
 */
public final class FeatureSwitches {
    public static final FeatureSwitches instance = new FeatureSwitches();

    /** Whether the ad page shows the purchase information (a DispatchHolder holding a Boolean). */
    public final Object flag = new DispatchHolder((Object) Boolean.FALSE);
}
