package dalvorix;

/**
 * Stand-in for the ads SDK's flags read by ServiceSupplier (play-services-ads is not available);
 * their keys are not in this build, so each has only a default: no ids, off.
 */
public final class AdIdCache {
    public static final BooleanFlag id = new BooleanFlag("");
    public static final BooleanFlag DEFAULT_FLAG = new BooleanFlag(Boolean.FALSE);

    private AdIdCache() {
    }
}
