package dalvorix;

/**
 * Stand-in for a flag of the ads SDK (play-services-ads is not available): its default value.
 */
public final class AdsFlag {
    public final Object defaultValue;

    public AdsFlag(final Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
