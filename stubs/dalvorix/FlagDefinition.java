package dalvorix;

/**
 * Stand-in for a flag of the ads SDK (see BooleanFlag): its default value.
 */
public final class FlagDefinition extends BooleanFlag {
    public FlagDefinition(final Object defaultValue) {
        super(defaultValue);
    }
}
