/*
 * Shared instance that reports the current SDK version by asking SdkInfo on every call.
 */
package dalvorix;

public final class SdkVersionProvider {
    public static final SdkVersionProvider INSTANCE = new SdkVersionProvider();

    public final int getVersion() {
        return SdkInfo.currentVersion();
    }
}
