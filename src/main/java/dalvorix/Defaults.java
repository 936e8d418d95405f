package dalvorix;

public abstract class Defaults {
    /**
     * Shared default policy. Every reader gets the same Policy.defaultInstance.
     */
    public static final Policy defaultPolicy = Policy.defaultInstance;

    static {
        // Reading the field makes InitTrigger load together with this class.
        int value = InitTrigger.value;
    }
}
