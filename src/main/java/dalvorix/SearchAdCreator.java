/*
 * Implements AdCreator's three creation hooks for one fixed context, request and query. One passes
 * the context and the tag "search" to a static zzaz call and returns a new zzfk. One goes through
 * the held manager, and one through a zzcr service with the context wrapped in a ka1.
 */
package dalvorix;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzaz;
import com.google.android.gms.ads.internal.client.zzcr;
import com.google.android.gms.ads.internal.client.zzfk;
import com.google.android.gms.ads.internal.client.zzr;

import java.util.Objects;

public final class SearchAdCreator extends AdCreator {
    public final Context context;
    public final zzr adRequest;
    public final String query;
    public final zzaz adManager;

    public SearchAdCreator(zzaz manager, Context context, zzr request, String query) {
        this.context = context;
        this.adRequest = request;
        this.query = query;
        // Only the manager is checked for null here, and createAd dereferences it.
        this.adManager = Objects.requireNonNull(manager);
    }

    @Override
    public final Object createSearchAd() {
        zzaz.a(context, "search");
        return new zzfk();
    }

    @Override
    public final Object createAd() {
        return this.adManager.a.zza(this.context, this.adRequest, this.query, null, 3);
    }

    @Override
    public final Object createAdFromService(zzcr service) throws RemoteException {
        return service.zzj(new ka1(context), adRequest, query, 254715000);
    }
}
