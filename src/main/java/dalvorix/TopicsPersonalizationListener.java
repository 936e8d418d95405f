/*
 * Copies the topics ad-personalization setting from an incoming message map into the ads settings,
 * but only when the TOPICS_PERSONALIZATION_ENABLED flag is on and the map has entries.
 */
package dalvorix;

import android.text.TextUtils;

import com.google.android.gms.ads.internal.client.zzbd;
import com.google.android.gms.ads.internal.zzt;

import java.util.HashMap;

public final class TopicsPersonalizationListener implements HashListener {
    @Override
    public final void onMessage(HashMap multipleMessage) {
        if (((Boolean) zzbd.zzc().getValue(AdFlags.TOPICS_PERSONALIZATION_ENABLED)).booleanValue() && !multipleMessage.isEmpty()) {
            String isTopicsAdPersonalizationAllowed = (String) multipleMessage.get("is_topics_ad_personalization_allowed");
            // A missing or empty value leaves the setting unchanged. Boolean.parseBoolean gives
            // true only for "true" in any letter case, and any other text gives false.
            if (!TextUtils.isEmpty(isTopicsAdPersonalizationAllowed)) {
                zzt.zzh().getSettings().zzy(Boolean.parseBoolean(isTopicsAdPersonalizationAllowed));
            }
        }
    }
}
