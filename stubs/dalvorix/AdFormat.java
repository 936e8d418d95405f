package dalvorix;

/**
 * Stand-in for the ads SDK's ad format enum (play-services-ads is not available): the members the
 * code names.
 */
public enum AdFormat {
    AD_INITIATER_UNSPECIFIED,
    AD_LOADER,
    APP_OPEN,
    BANNER,
    BANNER_SEARCH_ADS,
    CUSTOM_RENDER,
    DFP_BANNER,
    DFP_INTERSTITIAL,
    GOOGLE_MOBILE_ADS_SDK_ADAPTER,
    INTERSTITIAL,
    NATIVE_EXPRESS,
    REWARDED_INTERSTITIAL,
    REWARD_BASED_VIDEO_AD
}
