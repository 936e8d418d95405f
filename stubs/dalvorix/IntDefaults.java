package dalvorix;

/**
 * Stand-in for the default value of a sparse int table (library branch of DispatchHolder).
 */
public final class IntDefaults {
    public static final IntDefaults DEFAULT = new IntDefaults();
}
