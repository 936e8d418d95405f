package dalvorix;

import android.util.Log;

/**
 * Success callbacks of the consent flow: when the consent information is up to date the form is
 * loaded; when the form is loaded it is shown.
 */
public final class AdListenerCallback {
    public final ConsentFormController controller;
    public final AndroidContext activity;

    public AdListenerCallback(final ConsentFormController controller, final AndroidContext activity) {
        this.controller = controller;
        this.activity = activity;
    }

    public void onConsentInfoUpdated() {
        try {
            controller.loadConsentForm(activity);
        } catch (final Exception e) {
            Log.w("Consent", "loading the consent form failed", e);
        }
    }

    public void onConsentFormLoaded(final ConsentFormImpl form) {
        controller.consentForm = form;
        controller.showConsentForm(activity);
    }
}
