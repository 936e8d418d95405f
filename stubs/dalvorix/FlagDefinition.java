package dalvorix;

/**
 * Stand-in for a flag of the ads SDK (see AdsFlag): its default value.
 */
public final class FlagDefinition {
    public final Object defaultValue;

    public FlagDefinition(final Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
