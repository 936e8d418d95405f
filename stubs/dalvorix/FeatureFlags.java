package dalvorix;

/**
 * Stand-in for the ads SDK's error logger (play-services-ads is not available): logs.
 */
public final class FeatureFlags {
    private FeatureFlags() {
    }

    /** An empty bundle (androidx bundleOf without pairs). */
    public static android.os.Bundle bundleOf(final Object[] pairs) {
        return new android.os.Bundle();
    }

    public static void logError(final String message, final Throwable error) {
        android.util.Log.e("Ads", message, error);
    }
}
