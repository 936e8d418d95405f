/*
 * Declares three lite SDK retriever config flags: adapter and version-number switches, both off by
 * default, and a dynamite version with a long default.
 */
package dalvorix;

public abstract class RetrieverFlags {

	public static final ConfigFlag adapterEnabled;
	public static final ConfigFlag dynamiteVersion;
	public static final ConfigFlag versionNumberEnabled;

	static {
		adapterEnabled = ConfigFlag.booleanFlag("gads:lite_sdk_retriever:adapter:enable", false);
		dynamiteVersion = ConfigFlag.longFlag("gads:lite_sdk_retriever:dynamite_version", 232400000L);
		versionNumberEnabled = ConfigFlag.booleanFlag("gads:lite_sdk_retriever:version_number:enable", false);
	}
}
