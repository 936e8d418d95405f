package dalvorix;

public abstract class ClientHolder {
    public static final DispatchHolder threadLocal = new DispatchHolder((Object) null);

    /**
     * Sets a client only if none is held yet, so later calls do nothing. The stored config has its
     * first value set to -1 and its last to null.
     */
    public static void initialize(ClientConfig clientConfig) {
        ClientConfig resetConfig = new ClientConfig(-1L, clientConfig.name, clientConfig.label, clientConfig.detail, null);
        if (threadLocal.get() == null) {
            AdAdapter appCtx = ClientProvider2.createAdapter();
            threadLocal.setLocked(new AnalyticsClient(appCtx, resetConfig));
        }
    }

    public static AnalyticsClient getClient() {
        AnalyticsClient tfl = (AnalyticsClient)threadLocal.get();
        if (tfl == null) {
            // getClient requires initialize to have run first.
            throw new IllegalStateException("Client not initialized.");
        }
        return tfl;
    }

}
