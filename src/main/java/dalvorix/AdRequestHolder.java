/*
 * AdErrorInfo whose base is built from the given number and the request's zzb field, and which
 * keeps the whole zze object.
 */
package dalvorix;

import com.google.android.gms.ads.internal.client.zze;

public final class AdRequestHolder
extends AdErrorInfo {
    public final zze adRequest;

    public AdRequestHolder(final int n, final zze adRequest) {
        super(n, adRequest.zzb);
        this.adRequest=adRequest;
    }
}
