/*
 * Base for Google Play services clients that connect with a set of scopes taken from ClientConfig.
 * The constructor wraps the connection callbacks in adapters and passes them to GmsClientBase,
 * together with the shared ClientSupervisor and ApiAvailability. The scope set is returned in full
 * by getScopes, and by getConnectionScopes only when sign-in is required.
 */
package dalvorix;

import android.accounts.Account;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.Set;

public abstract class ScopedGoogleClient extends GmsClientBase implements ApiClient {
    public final Set scopes;

    public ScopedGoogleClient(Context context, Looper looper, int serviceId, ClientConfig clientConfig, ConnectionCallback connectionCallback, ConnectionFailureListener connectionFailureListener) {
        ClientSupervisor supervisor = ClientSupervisor.getInstance(context);
        ApiAvailability availability = ApiAvailability.INSTANCE;
        // Both listeners must be non-null; they are checked before being wrapped.
        Checks.checkNotNull(connectionCallback);
        Checks.checkNotNull(connectionFailureListener);
        super(context, looper, supervisor, availability, serviceId, new ConnectionCallbackAdapter(11, connectionCallback), new ConnectionFailureAdapter(13, connectionFailureListener), (String) clientConfig.clientClassName);
        Set requested = (Set) clientConfig.scopes;
        for (Scope scope : (Set<Scope>) requested) {
            if (!requested.contains(scope)) {
                throw new IllegalStateException("Expanding scopes is not permitted, use implied scopes instead");
            }
        }
        // The configured set itself is kept, not a copy.
        this.scopes = requested;
    }

    @Override  // ApiClient
    public final Set getConnectionScopes() {
        // Clients that do not need sign-in report an empty, immutable set.
        return this.requiresSignIn() ? this.scopes : Collections.emptySet();
    }

    @Override  // GmsClientBase
    public final Set getScopes() {
        return this.scopes;
    }

    @Override  // GmsClientBase
    public final Account getAccount() {
        // Always returns null, so this client never supplies an account.
        return null;
    }
}
