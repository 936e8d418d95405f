/*
 * Produces one value for an ad session, chosen by the kind passed at construction: a rewarded
 * format constant, its string label, a request id, or one of two request wrappers built from the
 * session config.
 */
package dalvorix;

import android.text.TextUtils;

import com.google.android.gms.ads.internal.client.zzbb;
import com.google.android.gms.ads.internal.client.zzbd;
import com.google.android.gms.ads.internal.client.zzc;
import com.google.android.gms.ads.internal.client.zzm;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequestSupplier implements ValueProvider {
    public final int kind;
    public final AdSession session;

    public RequestSupplier(AdSession request, int i) {
        this.kind = i;
        this.session = request;
    }

    @Override
    public final Object getValue() {
        switch (this.kind) {
            case 0:
                // Format type 3 selects the rewarded-interstitial variant; any other type gets the
                // rewarded one, in both kind 0 and kind 1.
                if (this.session.getConfig().formatInfo.type == 3) {
                    return AdFormatKind.REWARDED_INTERSTITIAL;
                }
                return AdFormatKind.REWARD_BASED_VIDEO_AD;
            case 1:
                return this.session.getConfig().formatInfo.type == 3 ? "rewarded_interstitial" : "rewarded";
            case 2:
                zzm request = this.session.getConfig().request;
                String string;
                // With the flag on, the id is the first non-empty request_id found in the zzx
                // JSON, then in the zzs.zza JSON; parse errors and empty values fall through.
                if (((Boolean) zzbd.zzc().readFlag(AdFlags.requestIdFromRequest)).booleanValue()) {
                    String zzx = request.zzx;
                    if (!TextUtils.isEmpty(zzx)) {
                        try {
                            String string2 = new JSONObject(zzx).getString("request_id");
                            if (!TextUtils.isEmpty(string2)) {
                                string = string2;
                                // break leaves the switch and skips the random fallback, reaching
                                // the null check below.
                                break;
                            }
                        } catch (JSONException e) {
                        }
                    }
                    zzc zzs = request.zzs;
                    if (zzs != null) {
                        try {
                            String string3 = new JSONObject(zzs.zza).getString("request_id");
                            if (!TextUtils.isEmpty(string3)) {
                                string = string3;
                                break;
                            }
                        } catch (JSONException e2) {
                        }
                    }
                }
                // Random fallback; masking clears the sign bit so the id is never negative, e.g.
                // -5 becomes 2147483643.
                string = String.valueOf(zzbb.zzh().nextInt() & 0x7fffffff);
                break;
            case 3:
                return new AdRequestWrapper(2, this.session.getConfig());
            // Any kind other than 0 to 3 lands here and uses the default ad unit.
            default:
                AdUnitId unitId = AdUnitIds.DEFAULT;
                Checks.notNull(unitId);
                return new AdRequestWrapperExt(2, unitId, this.session.getConfig());
        }
        Checks.notNull(string);
        return string;
    }
}
