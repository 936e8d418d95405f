/*
 * A Supplier that assembles a ServiceContainer. Each create call gets one value from every
 * Provider field, builds an AdEventSink from the config source's value and a ProviderInfo from the
 * zone source's context, then passes all fifteen to the container's constructor. Nothing is
 * fetched when the factory is built, so all provider calls happen inside create, and each call
 * returns a new container.
 */
package dalvorix;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

public final class ServiceFactory2 implements Supplier {
    public final ContextProvider contextSupplier;
    public final VersionProvider versionInfoSupplier;
    public final Provider threadServiceSupplier;
    public final Provider networkServiceSupplier;
    public final Provider storageServiceSupplier;
    public final Provider adStatusSupplier;
    public final Provider loggerServiceSupplier;
    public final Provider cacheServiceSupplier;
    public final Provider schedulerServiceSupplier;
    public final ComponentProvider2 configProvider;
    public final Provider clockServiceSupplier;
    public final LazyServiceSupplier zoneSource;
    public final Provider analyticsServiceSupplier;
    public final Provider preferenceServiceSupplier;
    public final Provider formatServiceSupplier;

    /**
     * Only stores the suppliers; none of them is called until create runs.
     */
    public ServiceFactory2(ContextProvider contextSupplier, VersionProvider versionInfoSupplier, Provider threadServiceSupplier, Provider networkServiceSupplier, Provider storageServiceSupplier, Provider adStatusSupplier, Provider loggerServiceSupplier, Provider cacheServiceSupplier, Provider schedulerServiceSupplier, ComponentProvider2 configProvider, Provider clockServiceSupplier, LazyServiceSupplier zoneSource, Provider analyticsServiceSupplier, Provider preferenceServiceSupplier, Provider formatServiceSupplier) {
        this.contextSupplier = contextSupplier;
        this.versionInfoSupplier = versionInfoSupplier;
        this.threadServiceSupplier = threadServiceSupplier;
        this.networkServiceSupplier = networkServiceSupplier;
        this.storageServiceSupplier = storageServiceSupplier;
        this.adStatusSupplier = adStatusSupplier;
        this.loggerServiceSupplier = loggerServiceSupplier;
        this.cacheServiceSupplier = cacheServiceSupplier;
        this.schedulerServiceSupplier = schedulerServiceSupplier;
        this.configProvider = configProvider;
        this.clockServiceSupplier = clockServiceSupplier;
        this.zoneSource = zoneSource;
        this.analyticsServiceSupplier = analyticsServiceSupplier;
        this.preferenceServiceSupplier = preferenceServiceSupplier;
        this.formatServiceSupplier = formatServiceSupplier;
    }

    @Override
    public final Object create() {
        // Values are fetched one provider at a time, in the order of the container's arguments;
        // each cast throws ClassCastException if a provider returns a different type.
        Context context = this.contextSupplier.get();
        VersionInfoParcel versionData = this.versionInfoSupplier.get();
        ThreadService threadService = (ThreadService) this.threadServiceSupplier.get();
        NetworkService networkService = (NetworkService) this.networkServiceSupplier.get();
        StorageService storageService = (StorageService) this.storageServiceSupplier.get();
        AdStatus adStatus = (AdStatus) this.adStatusSupplier.get();
        LoggerService loggerService = (LoggerService) this.loggerServiceSupplier.get();
        CacheService cacheService = (CacheService) this.cacheServiceSupplier.get();
        SchedulerService schedulerService = (SchedulerService) this.schedulerServiceSupplier.get();
        // The config source is read directly rather than through a get call, and its current value
        // goes into a fresh AdEventSink on each call, with a fixed first argument of 15.
        ComponentSource source = this.configProvider.source;
        AdEventSink adEventSink = new AdEventSink(15, source.value);
        ClockService clockService = (ClockService) this.clockServiceSupplier.get();
        // The ProviderInfo is built from the context held by zoneSource, a separate source from
        // contextSupplier.
        ProviderInfo instance = ProviderInfo.fromContext(this.zoneSource.contextSource.get());
        AnalyticsService analyticsService = (AnalyticsService) this.analyticsServiceSupplier.get();
        PreferenceService preferenceService = (PreferenceService) this.preferenceServiceSupplier.get();
        FormatService formatService = (FormatService) this.formatServiceSupplier.get();
        // Each argument's position must follow ServiceContainer's parameter order.
        return new ServiceContainer(context, versionData, threadService, networkService, storageService, adStatus, loggerService, cacheService, schedulerService, adEventSink, clockService, instance, analyticsService, preferenceService, formatService);
    }
}
