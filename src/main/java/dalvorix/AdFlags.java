/*
 * Holds static configuration flags. The ConfigFlag entries pair a string key with a boolean
 * default. The BooleanFlag and FlagDefinition entries carry only a default value. All are set once
 * when the class loads, some in field initializers and the rest in the static block, so every flag
 * is assigned before outside code can read it.
 */
package dalvorix;

public abstract class AdFlags {
    public static final ConfigFlag adapterInitializationFlag = ConfigFlag.booleanFlag("gads:adapter_initialization:red_button", false);
    public static final ConfigFlag adapterSettingsFlag;
    public static final ConfigFlag mediationServingDomainFlag;
    public static final ConfigFlag bannerRefreshCachingFlag;
    public static final ConfigFlag adaptiveBannerFailFlag;
    public static final ConfigFlag signalAdaptersFlag;
    public static final ConfigFlag nonTemplatedClientFlag;
    // Flags the ads code reads whose keys are not in this copy: defaults only (see BooleanFlag).
    public static final BooleanFlag ERROR_MODE = new BooleanFlag(Boolean.FALSE);
    public static final BooleanFlag EVENT_BUFFER_ENABLED = new BooleanFlag(Boolean.FALSE);
    /**
     * These count entries hold Integer defaults of zero, and the TTL entries below hold Long
     * zeros, even though the type is BooleanFlag; readers must expect those boxed types.
     */
    public static final BooleanFlag MAX_EVENTS_TYPE_1 = new BooleanFlag(Integer.valueOf(0));
    public static final BooleanFlag MAX_EVENTS_TYPE_2 = new BooleanFlag(Integer.valueOf(0));
    public static final BooleanFlag MAX_EVENTS_TYPE_3 = new BooleanFlag(Integer.valueOf(0));
    public static final BooleanFlag MAX_EVENTS_TOTAL = new BooleanFlag(Integer.valueOf(0));
    public static final BooleanFlag EVENT_TTL_TYPE_1 = new BooleanFlag(Long.valueOf(0L));
    public static final BooleanFlag EVENT_TTL_TYPE_2 = new BooleanFlag(Long.valueOf(0L));
    public static final BooleanFlag EVENT_TTL_TYPE_3 = new BooleanFlag(Long.valueOf(0L));
    public static final FlagDefinition forwardRefreshCallback = new FlagDefinition(Boolean.FALSE);

    static {
        // Assigned in the static block instead of inline; class initialization still finishes
        // before any other class can read these final fields.
        adapterSettingsFlag = ConfigFlag.booleanFlag("gads:adapter_settings:red_button", false);
        mediationServingDomainFlag = ConfigFlag.booleanFlag("gads:mediation_serving_domain:red_button", false);
        bannerRefreshCachingFlag = ConfigFlag.booleanFlag("gads:banner_refresh_sequential_caching:red_button", false);
        // The only ConfigFlag in this class whose default is true; every other one defaults to
        // false.
        adaptiveBannerFailFlag = ConfigFlag.booleanFlag("gads:adaptive_banner:fail_invalid_ad_size", true);
        signalAdaptersFlag = ConfigFlag.booleanFlag("gads:signal_adapters:red_button", false);
        nonTemplatedClientFlag = ConfigFlag.booleanFlag("gads:use_non_templated_client_sdkcore:enabled", false);
    }
}
