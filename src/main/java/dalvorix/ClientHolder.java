package dalvorix;

import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.oauth.DbxCredential;

import java.util.concurrent.atomic.AtomicReference;

public abstract class ClientHolder {
    public static final AtomicReference<AnalyticsClient> client = new AtomicReference<>(null);

    /**
     * Sets a client only if none is held yet, so later calls do nothing. The stored credential has
     * its expiry set to -1 (so the access token is refreshed first) and no app secret.
     */
    public static void initialize(DbxCredential clientConfig) {
        DbxCredential resetConfig = new DbxCredential(clientConfig.getAccessToken(), -1L, clientConfig.getRefreshToken(), clientConfig.getAppKey(), null);
        if (client.get() == null) {
            DbxRequestConfig appCtx = ClientProvider2.createAdapter();
            client.compareAndSet(null, new AnalyticsClient(appCtx, resetConfig));
        }
    }

    /** Drops the client after signing out. */
    public static void clear() {
        client.set(null);
    }

    public static AnalyticsClient getClient() {
        AnalyticsClient tfl = client.get();
        if (tfl == null) {
            // getClient requires initialize to have run first.
            throw new IllegalStateException("Client not initialized.");
        }
        return tfl;
    }

}
