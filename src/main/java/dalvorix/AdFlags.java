package dalvorix;

public abstract class AdFlags {
    public static final ConfigFlag adapterInitializationFlag = ConfigFlag.booleanFlag("gads:adapter_initialization:red_button", false);
    public static final ConfigFlag adapterSettingsFlag;
    public static final ConfigFlag mediationServingDomainFlag;
    public static final ConfigFlag bannerRefreshCachingFlag;
    public static final ConfigFlag adaptiveBannerFailFlag;
    public static final ConfigFlag signalAdaptersFlag;
    public static final ConfigFlag nonTemplatedClientFlag;

    static {
        adapterSettingsFlag = ConfigFlag.booleanFlag("gads:adapter_settings:red_button", false);
        mediationServingDomainFlag = ConfigFlag.booleanFlag("gads:mediation_serving_domain:red_button", false);
        bannerRefreshCachingFlag = ConfigFlag.booleanFlag("gads:banner_refresh_sequential_caching:red_button", false);
        adaptiveBannerFailFlag = ConfigFlag.booleanFlag("gads:adaptive_banner:fail_invalid_ad_size", true);
        signalAdaptersFlag = ConfigFlag.booleanFlag("gads:signal_adapters:red_button", false);
        nonTemplatedClientFlag = ConfigFlag.booleanFlag("gads:use_non_templated_client_sdkcore:enabled", false);
    }
}
