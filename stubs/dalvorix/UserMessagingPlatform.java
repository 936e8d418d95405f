package dalvorix;

import android.content.Context;

/**
 * Stand-in for Google's User Messaging Platform (consent forms; the UMP SDK is not available).
 * There is no consent server: consent information cannot be updated and no form can be loaded;
 * the failure callbacks are told so.
 */
public final class UserMessagingPlatform {
    /** The switch that turns the consent flow off (a ValueHolder of Boolean); none. */
    public static Object disableFlag;
    /** The ad provider the consent covers; none. */
    public static Object adProvider;

    private UserMessagingPlatform() {
    }

    public static ConsentInfo getConsentInformation(final Context context) {
        return new ConsentInfo();
    }

    public static void loadConsentForm(final Context context, final AdListenerCallback onLoaded,
        final AdErrorCallback onError) {
        onError.onFailure(new ConsentError(3, "No available form can be built.").build());
    }
}
