/*
 * Builds one of three products on each provide() call, chosen by the type field. Type 0 assembles
 * a ClientProvider from four sources. Type 1 builds a ConfiguredService from three lazily wrapped
 * providers and two settings values read from a ServiceComponent. Any other type builds a
 * CompositeService from two resolved modules, one lazy wrapper and a KeyProvider. The casts assume
 * that each source yields the class its type expects.
 */
package dalvorix;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ProviderFactory implements InstanceSource {
    public final SharedSource serviceProvider;
    public final Provider firstProvider;
    public final Provider secondProvider;
    public final Provider thirdProvider;
    /**
     * Selects the product in provide(): 0 builds a ClientProvider, 1 a ConfiguredService, and any
     * other value a CompositeService.
     */
    public final int type;

    /**
     * serviceProvider arrives as Object and is cast here, so an argument that is not a
     * SharedSource fails with ClassCastException at construction.
     */
    public ProviderFactory(Provider firstProvider, Provider secondProvider, Provider thirdProvider, Object serviceProvider, int n) {
        this.type = n;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.serviceProvider = (SharedSource) serviceProvider;
    }

    /**
     * Calls provide() once on each of the four sources and wires the results into a new
     * ClientProvider, with a new AdLoadListener and an AtomicBoolean starting at false.
     */
    public ClientProvider buildResult() {
        AdUnitId adUnitId = AdUnitIds.DEFAULT;
        Preconditions.checkNotNull(adUnitId);
        ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) this.serviceProvider.provide();
        ClientConfig scopedProvider = (ClientConfig) this.firstProvider.provide();
        ResultListener resultListener = (ResultListener) this.secondProvider.provide();
        ClientContext clientContext = (ClientContext) this.thirdProvider.provide();
        ClientProvider clientProvider = new ClientProvider(0);
        clientProvider.loadListener = new AdLoadListener();
        clientProvider.finished = new AtomicBoolean();
        clientProvider.adUnitId = adUnitId;
        clientProvider.executor = scheduledExecutorService;
        clientProvider.config = scopedProvider;
        clientProvider.resultListener = resultListener;
        clientProvider.clientContext = clientContext;
        return clientProvider;
    }

    @Override
    public final Object provide() {
        switch (type) {
            case 0: {
                return buildResult();
            }
            case 1: {
                // The first three providers are passed only as Provider.lazy wrappers, while the
                // service component is resolved right away to read its two settings values.
                LazyInstance lifecycleProxy = Provider.lazy(this.firstProvider);
                LazyInstance storageManager = Provider.lazy(this.secondProvider);
                LazyInstance metadataStore = Provider.lazy(this.thirdProvider);
                ServiceComponent component = (ServiceComponent) this.serviceProvider.provide();
                return new ConfiguredService(lifecycleProxy, storageManager, metadataStore,
                        component.getSettings().getPrimaryValue(), component.getSettings().getSecondaryValue());
            }
            default: {
                // Here the first two providers are resolved immediately and only the third is
                // wrapped; serviceProvider must yield a KeyProvider, not a
                // ScheduledExecutorService or a ServiceComponent.
                ServiceModule firstModule = (ServiceModule) this.firstProvider.provide();
                ServiceModule secondModule = (ServiceModule) this.secondProvider.provide();
                LazyInstance third = Provider.lazy(this.thirdProvider);
                KeyProvider keyProvider = (KeyProvider) this.serviceProvider.provide();
                return new CompositeService(firstModule, secondModule, third, keyProvider);
            }
        }
    }

    /**
     * Fixes type to 0, so provide() always calls buildResult; note the argument order differs from
     * the five-argument constructor.
     */
    public ProviderFactory(SharedSource serviceProvider, Provider firstProvider, Provider secondProvider, Provider thirdProvider) {
        this.type = 0;
        this.serviceProvider = serviceProvider;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }
}
