package dalvorix;

import android.app.Activity;

/**
 * Stand-in for UMP's ConsentInformation (see UserMessagingPlatform): the update always fails.
 */
public final class ConsentInfo {
    public void requestUpdate(final Activity activity, final CustomParamsBuilder params,
        final AdListenerCallback onUpdated, final AdErrorCallback onError) {
        onError.onFailure(new ConsentError(2, "Consent information is not available.").build());
    }
}
