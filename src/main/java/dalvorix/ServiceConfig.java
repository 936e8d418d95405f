/*
 * Immutable bundle of collaborators taken from a CallbackRegistry at construction. DEFAULT is
 * built once, during class initialization, from CallbackRegistry(5).
 */
package dalvorix;

public final class ServiceConfig {

    public static final ServiceConfig DEFAULT;

    static {
        DEFAULT = new ServiceConfig(new CallbackRegistry(5));
    }

    public final ClientInterface exporter;
    public final IndexedList leftBuffer;
    public final AdLoaderService decoder;
    public final IndexedList rightBuffer;
    public final ServiceProvider provider;
    public final ServiceRegistry registry;
    public final IParcelableService handler;

    public ServiceConfig(final CallbackRegistry callbackRegistry) {
        this.provider = (ServiceProvider) callbackRegistry.provider;
        this.exporter = (ClientInterface) callbackRegistry.client;
        this.registry = (ServiceRegistry) callbackRegistry.exporterRegistry;
        // The two IndexedLists are wrapped in new IndexedList instances, while the other five
        // fields reference the registry's objects directly.
        this.leftBuffer = new IndexedList((IndexedList) callbackRegistry.leftList);
        this.rightBuffer = new IndexedList((IndexedList) callbackRegistry.rightList);
        this.decoder = (AdLoaderService) callbackRegistry.adLoader;
        this.handler = (IParcelableService) callbackRegistry.service;
    }
}
