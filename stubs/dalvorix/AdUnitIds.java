package dalvorix;

/**
 * Stand-in for the ads SDK's shared executors (the SDK is not in the build): each runs its task at
 * once on the calling thread.
 */
public final class AdUnitIds {
    public static final AdUnitId DEFAULT = Runnable::run;
    public static final AdUnitId DEFAULT_ID = Runnable::run;
    public static final AdUnitId INSTANCE = Runnable::run;
    public static final AdUnitId BACKGROUND_EXECUTOR = Runnable::run;
    public static final AdUnitId CALLBACK_EXECUTOR = Runnable::run;
    public static final AdUnitId EXECUTOR = Runnable::run;
    public static final AdUnitId UNIT_A = Runnable::run;
    public static final AdUnitId UNIT_F = Runnable::run;
    public static final AdUnitId UNIT_G = Runnable::run;

    private AdUnitIds() {
    }
}
