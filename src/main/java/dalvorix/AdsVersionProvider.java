/*
 * Supplies a version string taken from the client held in the provider info for the context from
 * source, and returns null when that client is missing, the remote call fails, or no version
 * object comes back.
 */
package dalvorix;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzcy;
import com.google.android.gms.ads.internal.client.zzfc;

public final class AdsVersionProvider implements Supplier {
    public final ContextProvider source;

    public AdsVersionProvider(ContextProvider source) {
        this.source = source;
    }

    @Override // dalvorix.Supplier
    public final String getVersionString() {
        zzcy client = (zzcy) ProviderInfo.of(this.source.get()).client;
        zzfc liteSdkVersion;
        if (client != null) {
            try {
                liteSdkVersion = client.getLiteSdkVersion();
            } catch (RemoteException e) {
                liteSdkVersion = null;
            }
        } else {
            liteSdkVersion = null;
        }
        if (liteSdkVersion != null) {
            return liteSdkVersion.zzb();
        }
        return null;
    }
}
