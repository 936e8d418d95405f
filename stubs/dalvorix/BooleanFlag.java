package dalvorix;

/**
 * Stand-in for a flag of the ads SDK (play-services-ads is not available): only its default value,
 * which the flag store stand-in (zzbd) answers.
 */
public class BooleanFlag {
    public final Object defaultValue;

    public BooleanFlag(final Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
