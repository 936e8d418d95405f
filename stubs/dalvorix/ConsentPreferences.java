package dalvorix;

import android.content.Context;

/**
 * Stand-in for the consent SDK's stored consent (UMP / IAB TCF). No consent SDK is present, so no
 * consent is ever stored.
 */
public final class ConsentPreferences {

    public final Context context;

    public ConsentPreferences(Context context) {
        this.context = context;
    }

    public boolean hasConsent() {
        return false;
    }

    public void release() {
    }
}
