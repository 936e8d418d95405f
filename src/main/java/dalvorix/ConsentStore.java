/*
 * Holds an Android context and two maps, one for consent values and one for callbacks, plus a
 * fixed array of five consent key names.
 */
package dalvorix;

import android.content.Context;

import java.util.HashMap;

public final class ConsentStore {

    public static final ImmutableArray consentKeys = ImmutableArray.copyOf(new Object[]{"UMP_CoMoAdStoragePurposeConsentStatus", "UMP_CoMoAdUserDataPurposeConsentStatus", "UMP_CoMoAdPersonalizationPurposeConsentStatus", "UMP_CoMoAnalyticsStoragePurposeConsentStatus", ""}, 5);

    public final HashMap values = new HashMap();

    public final HashMap callbacks = new HashMap();

    public final Context context;

    public ConsentStore(Context context) {
        this.context = context;
    }

}
