/*
 * Writes an identifier string and an integer code either into a ResponseBundle's bundles or into a
 * JSONObject. The mode chosen at construction decides the destination and the keys. Most writing
 * happens in onError; onResult writes only request_id into the secondary bundle, and only for mode
 * 1. Except for mode 1, an empty string or a code of -1 suppresses the corresponding write.
 */
package dalvorix;

import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.ads.internal.client.zzbd;
import com.google.android.gms.ads.internal.util.zzbp;
import com.google.android.gms.ads.internal.util.zze;

import org.json.JSONException;
import org.json.JSONObject;

public final class BundleSignalWriter implements CompletionCallback {
    public final int mode;

    public final String pvid;
    public final int pvidSource;

    /**
     * The arguments are stored crosswise: the first becomes pvidSource and the second becomes
     * mode.
     */
    public BundleSignalWriter(int mode1, int mode, String pvid1) {
        this.mode = mode;
        this.pvid = pvid1;
        this.pvidSource = mode1;
    }

    private void applyBase(Object object) {
    }

    private void applyTopics(Object object) {
    }

    private void applyAppSetId(Object object) {
    }

    @Override
    public final void onResult(Object object) {
        // Only mode 1 writes anything here; modes 0 and 2 and all other values leave the object
        // untouched.
        switch (this.mode) {
            case 0:
                break;
            case 1:
                ((ResponseBundle)object).secondary.putString("request_id", this.pvid);
                break;
            default:
                return;
        }

    }

    @Override
    public final void onError(Object object) {
        switch (this.mode) {
            case 0:
                Bundle bundle0 = ((ResponseBundle)object).primary;
                String s1 = this.pvid;
                // Mode 0 writes only when the id is non-empty and the code is not -1. It takes a
                // nested bundle from ByteUtils.getOrCreateBundle, puts it back into the primary
                // bundle, then stores pvid and pvid_s inside it.
                if (!TextUtils.isEmpty(s1)) {
                    int i1 = this.pvidSource;
                    if (i1 != -1) {
                        Bundle bundle0_1 = ByteUtils.getOrCreateBundle("", bundle0);
                        bundle0.putBundle("", bundle0_1);
                        bundle0_1.putString("pvid", s1);
                        bundle0_1.putInt("pvid_s", i1);
                        return;
                    }
                    return;
                } else {
                    return;
                }
            case 1:
                ResponseBundle responseBundle = (ResponseBundle)object;
                BaseBundle baseBundle = responseBundle.primary;
                // Mode 1 writes request_id with no emptiness check. When the code is 2, it also
                // stores the int 1 under a further key.
                baseBundle.putString("request_id", this.pvid);

                if (this.pvidSource == 2) {
                    baseBundle.putInt("", 1);
                }
                return;
            case 2:
                BooleanFlag rb = AdIdCache.topicsEnabled;
                responseBundle = (ResponseBundle)object;
                // Mode 2 writes nothing unless zzbd.zzc().a(topicsEnabled) yields true. Then
                // topics is written only for a non-empty string, and atps only for a code other
                // than -1.
                if (((Boolean)zzbd.zzc().a(rb)).booleanValue()) {
                    String str_topics = this.pvid;
                    if (!TextUtils.isEmpty(str_topics)) {
                        responseBundle.primary.putString("topics", str_topics);
                    }
                    int i_atps = this.pvidSource;
                    if (i_atps != -1) {
                        responseBundle.primary.putInt("atps", i_atps);
                    }
                }
                return;
            default:
                // Any other mode treats the argument as a JSONObject. With a non-empty id and a
                // code other than -1, it puts pvid and pvid_s into the object returned by
                // zzbp.zzh. A JSONException is logged rather than rethrown.
                JSONObject jSONObject = (JSONObject)object;
                String str_pvid = this.pvid;
                if (!TextUtils.isEmpty(str_pvid)) {
                    int i1 = this.pvidSource;
                    if (i1 == -1) {
                        return;
                    }
                    try {
                        jSONObject = zzbp.zzh(jSONObject, "");
                        jSONObject.put("pvid", str_pvid);
                        jSONObject.put("pvid_s", i1);
                    } catch(JSONException e) {
                        com.google.android.gms.ads.internal.util.zze.zzb("Failed putting gms core app set ID info.", e);
                    }
                }
                break;
        }

    }
}
