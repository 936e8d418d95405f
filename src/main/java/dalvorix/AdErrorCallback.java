package dalvorix;

import android.util.Log;

/**
 * Failure callback of the consent flow: the error is logged, the app goes on without a form.
 */
public final class AdErrorCallback {
    public void onFailure(final Object error) {
        Log.i("Consent", "consent flow: " + error);
    }
}
