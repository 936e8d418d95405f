package dalvorix;

public abstract class AdFeatureFlags
{
	/**
	 * All flags default to false. The keys are passed unchanged to ConfigFlag.booleanFlag.
	 */
	public static final ConfigFlag FORCE_DYNAMITE_LOADING = ConfigFlag.booleanFlag("gad:force_dynamite_loading_enabled", false);
	public static final ConfigFlag FORCE_LOCAL_LOADING = ConfigFlag.booleanFlag("gad:force_local_loading_enabled", false);
	public static final ConfigFlag SDK_CSI_WRITE_TO_FILE = ConfigFlag.booleanFlag("gads:sdk_csi_write_to_file", false);
}
