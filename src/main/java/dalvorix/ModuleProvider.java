/*
 * Factory in the dependency-injection style: each of six constructors stores ten providers and
 * fixes kind, and get switches on kind to build a new object of one of six types on every call.
 * The same field plays a different role in each kind, so get and the create methods cast every
 * field to the type its constructor accepted. Changing a constructor's parameter types means
 * matching the casts in the branch for its kind. Most dependencies are resolved at build time
 * through get or create, while a few are passed on as providers or read from module fields.
 */
package dalvorix;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class ModuleProvider implements Supplier
{
    // Selects which object get() builds; set by the constructor that was used
    public final int kind;
    /**
     * The field names do not describe their content; for each kind, the parameter types of its
     * constructor show what every field holds.
     */
    public final Provider settingsProvider;
    public final Provider applicationProvider;
    public final Provider contextProvider;
    public final Provider viewProvider;
    public final Provider executorProvider;
    public final Provider adProvider;
    public final Provider fetchProvider;
    public final Provider scheduledProvider;
    public final Provider clientProvider;
    public final Provider setProvider;

    @Override
    public final Object get() {
        switch (this.kind) {
            default: {
                // For kind 5 the three InstanceProviders are unwrapped by reading their instance
                // field, and the three ProviderHandles are passed on themselves, so
                // ProgramController receives them unresolved.
                return new ProgramController((SignalCache)this.contextProvider.get(), (PayloadCipher)this.executorProvider.get(), (AttestationClient)this.fetchProvider.get(), (ClientOptions)((InstanceProvider)this.applicationProvider).instance, (String)((InstanceProvider)this.viewProvider).instance, (ProgramConfig)((InstanceProvider)this.adProvider).instance, (ProviderHandle)this.scheduledProvider, (ProviderHandle)this.clientProvider, (ProviderHandle)this.settingsProvider, (KeyProvider)this.setProvider.get());
            }
            case 2: {
                // Kind 2 takes every dependency from a CachedProvider; the explicit casts do not
                // change which get method runs.
                return new AdResponseHandler((AppInfoSource)((CachedProvider)this.settingsProvider).get(), (DeviceInfoSource)((CachedProvider)this.applicationProvider).get(), (NetworkInfoSource)this.contextProvider.get(), (LocationSource)((CachedProvider)this.viewProvider).get(), (ConsentSource)this.executorProvider.get(), (MediationSource)((CachedProvider)this.adProvider).get(), (ResponseParser)this.fetchProvider.get(), (RequestQueue)this.scheduledProvider.get(), (ErrorReporter)this.clientProvider.get(), (DebugSettings)((CachedProvider)this.setProvider).get());
            }
            case 1: {
                // Kind 1 asks the RequestInfoProvider for a fresh request info with create and
                // resolves the other nine providers.
                return new AdFetcher(((RequestInfoProvider)this.applicationProvider).create(), (Executor)this.contextProvider.get(), (FetchConfig)((CachedProvider)this.settingsProvider).get(), (Context)((CachedProvider)this.viewProvider).get(), (ResponseParser)this.executorProvider.get(), (RequestQueue)this.fetchProvider.get(), (ErrorReporter)this.adProvider.get(), (CacheStore)((CachedProvider)this.scheduledProvider).get(), (SignalCollector)((CachedProvider)this.clientProvider).get(), (RequestBuilder)this.setProvider.get());
            }
            case 3: {
                return this.createSecond();
            }
            case 4: {
                return this.createThird();
            }
            case 0: {
                return this.createFirst();
            }
        }
    }
    
    /**
     * Kind 0, read by createFirst: four ViewModuleProviders supply config, view, click listener
     * and overlay listener, the RendererModuleProvider supplies the renderer, and setProvider the
     * response that is wrapped lazily.
     */
    public ModuleProvider(final EventListenerProvider applicationProvider, final CachedProvider contextProvider, final ViewModuleProvider viewProvider, final ViewModuleProvider adProvider, final ViewModuleProvider scheduledProvider, final ViewModuleProvider clientProvider, final RendererModuleProvider executorProvider, final CachedProvider settingsProvider, final ResponseProvider setProvider, final CachedProvider fetchProvider) {
        this.kind = 0;
        this.applicationProvider = applicationProvider;
        this.contextProvider = contextProvider;
        this.viewProvider = viewProvider;
        this.adProvider = adProvider;
        this.scheduledProvider = scheduledProvider;
        this.clientProvider = clientProvider;
        this.executorProvider = executorProvider;
        this.settingsProvider = settingsProvider;
        this.setProvider = setProvider;
        this.fetchProvider = fetchProvider;
    }
    
    /**
     * Kind 1, for AdFetcher: settingsProvider, viewProvider, scheduledProvider and clientProvider
     * must be CachedProviders because get casts them.
     */
    public ModuleProvider(final RequestInfoProvider applicationProvider, final Provider contextProvider, final CachedProvider settingsProvider, final CachedProvider viewProvider, final Provider executorProvider, final Provider fetchProvider, final Provider adProvider, final CachedProvider scheduledProvider, final CachedProvider clientProvider, final Provider setProvider) {
        this.kind = 1;
        this.applicationProvider = applicationProvider;
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.viewProvider = viewProvider;
        this.executorProvider = executorProvider;
        this.fetchProvider = fetchProvider;
        this.adProvider = adProvider;
        this.scheduledProvider = scheduledProvider;
        this.clientProvider = clientProvider;
        this.setProvider = setProvider;
    }
    
    /**
     * Kind 2, for AdResponseHandler: all ten providers are cached ones.
     */
    public ModuleProvider(final CachedProvider settingsProvider, final CachedProvider applicationProvider, final CachedProvider contextProvider, final CachedProvider viewProvider, final CachedProvider executorProvider, final CachedProvider adProvider, final CachedProvider fetchProvider, final CachedProvider scheduledProvider, final CachedProvider clientProvider, final CachedProvider setProvider) {
        this.kind = 2;
        this.settingsProvider = settingsProvider;
        this.applicationProvider = applicationProvider;
        this.contextProvider = contextProvider;
        this.viewProvider = viewProvider;
        this.executorProvider = executorProvider;
        this.adProvider = adProvider;
        this.fetchProvider = fetchProvider;
        this.scheduledProvider = scheduledProvider;
        this.clientProvider = clientProvider;
        this.setProvider = setProvider;
    }
    
    /**
     * Kind 5, built by the default branch of get; applicationProvider, viewProvider and adProvider
     * hold fixed instances.
     */
    public ModuleProvider(final CachedProvider contextProvider, final CachedProvider executorProvider, final CachedProvider fetchProvider, final InstanceProvider applicationProvider, final InstanceProvider viewProvider, final InstanceProvider adProvider, final ProviderHandle scheduledProvider, final ProviderHandle clientProvider, final ProviderHandle settingsProvider, final CachedProvider setProvider) {
        this.kind = 5;
        this.contextProvider = contextProvider;
        this.executorProvider = executorProvider;
        this.fetchProvider = fetchProvider;
        this.applicationProvider = applicationProvider;
        this.viewProvider = viewProvider;
        this.adProvider = adProvider;
        this.scheduledProvider = scheduledProvider;
        this.clientProvider = clientProvider;
        this.settingsProvider = settingsProvider;
        this.setProvider = setProvider;
    }
    
    /**
     * Kind 4, read by createThird, which reads most of these holders' fields directly instead of
     * calling get.
     */
    public ModuleProvider(final Provider contextProvider, final AdSizeModuleProvider applicationProvider, final NativeOptionsProvider executorProvider, final ExtrasProvider fetchProvider, final ValueHolder viewProvider, final ConfigModuleProvider adProvider, final ValueHolder scheduledProvider, final CachedProvider settingsProvider, final CachedProvider clientProvider, final CachedProvider setProvider) {
        this.kind = 4;
        this.contextProvider = contextProvider;
        this.applicationProvider = applicationProvider;
        this.executorProvider = executorProvider;
        this.fetchProvider = fetchProvider;
        this.viewProvider = viewProvider;
        this.adProvider = adProvider;
        this.scheduledProvider = scheduledProvider;
        this.settingsProvider = settingsProvider;
        this.clientProvider = clientProvider;
        this.setProvider = setProvider;
    }
    
    /**
     * Kind 3, read by createSecond; setProvider supplies the signal set and viewProvider a string.
     */
    public ModuleProvider(final Provider contextProvider, final Provider executorProvider, final Provider fetchProvider, final RequestInfoProvider applicationProvider, final Supplier viewProvider, final CachedProvider settingsProvider, final CachedProvider adProvider, final Provider scheduledProvider, final Provider clientProvider, final SignalSetProvider setProvider) {
        this.kind = 3;
        this.contextProvider = contextProvider;
        this.executorProvider = executorProvider;
        this.fetchProvider = fetchProvider;
        this.applicationProvider = applicationProvider;
        this.viewProvider = viewProvider;
        this.settingsProvider = settingsProvider;
        this.adProvider = adProvider;
        this.scheduledProvider = scheduledProvider;
        this.clientProvider = clientProvider;
        this.setProvider = setProvider;
    }

    /**
     * Builds a new BannerAdLoader. Config, view and renderer go through Checks.checkNotNull, while
     * the click and overlay listeners are passed on as read. The response is handed over through
     * CachedProvider.lazy rather than fetched with get here.
     */
    public BannerAdLoader createFirst() {
        final AdEventEmitter emitter = ((EventListenerProvider) this.applicationProvider).create();
        final Context context = (Context) this.contextProvider.get();
        final AdConfig adConfig = (AdConfig) ((ViewModuleProvider) this.viewProvider).module.adConfig;
        Checks.checkNotNull(adConfig);
        final View view = (View) ((ViewModuleProvider) this.adProvider).module.view;
        Checks.checkNotNull(view);
        final ClickListener clickListener = (ClickListener) ((ViewModuleProvider) this.scheduledProvider).module.clickListener;
        final OverlayListener overlayListener = (OverlayListener) ((ViewModuleProvider) this.clientProvider).module.overlayListener;
        final AdRenderer renderer = (AdRenderer) ((RendererModuleProvider) this.executorProvider).module.renderer;
        Checks.checkNotNull(renderer);
        final ImpressionTracker impressionTracker = (ImpressionTracker) ((CachedProvider) this.settingsProvider).get();
        final LazyValue response = CachedProvider.lazy((ResponseProvider) this.setProvider);
        final Executor executor = (Executor) this.fetchProvider.get();
        return new BannerAdLoader(emitter, context, adConfig, view, clickListener, overlayListener, renderer, impressionTracker, response, executor);
    }

    public AdRequestComposer createSecond() {
        final AdClientContext clientContext = (AdClientContext) this.contextProvider.get();
        final Context context = ((ContextProvider) this.executorProvider).create();
        final VersionInfoParcel versionInfo = ((VersionInfoProvider) this.fetchProvider).create();
        final AdRequestInfo requestInfo = ((RequestInfoProvider) this.applicationProvider).create();
        final TimeSource timeSource = TimeSources.DEFAULT;
        // The shared default time source is checked like the injected dependencies.
        Checks.checkNotNull(timeSource);
        final String value = (String) ((Supplier) this.viewProvider).get();
        final MetricsRecorder metricsRecorder = (MetricsRecorder) ((CachedProvider) this.settingsProvider).get();
        final SignalCollector signalCollector = (SignalCollector) ((CachedProvider) this.adProvider).get();
        // A new CallbackAdapter with argument 16 is created for each composer.
        final CallbackAdapter callback = new CallbackAdapter(16);
        final ScheduledExecutorService service = (ScheduledExecutorService) this.scheduledProvider.get();
        final RequestQueue requestQueue = (RequestQueue) this.clientProvider.get();
        // The set from the signals supplier is wrapped in a new SignalSet on every call.
        final Set set = ((SignalSetProvider) this.setProvider).signals.get();
        final SignalSet signalSet = new SignalSet(set);
        return new AdRequestComposer(clientContext, context, versionInfo, requestInfo, timeSource, value, metricsRecorder, signalCollector, callback, service, requestQueue, signalSet);
    }

    /**
     * Builds a new AdContainerLoader. The size spec is created fresh by its module; options,
     * extras, params, server config and container are read straight from their holders. Only the
     * listener, monitor and tracker go through CachedProvider.get.
     */
    public AdContainerLoader createThird() {
        final AdClientContext clientContext = (AdClientContext) this.contextProvider.get();
        final AdSizeSpec sizeSpec = ((AdSizeModuleProvider) this.applicationProvider).module.create();
        final NativeAdOptions nativeOptions = ((NativeOptionsProvider) this.executorProvider).options;
        final AdExtras extras = ((ExtrasProvider) this.fetchProvider).extras;
        final AdRequestParams params = (AdRequestParams) ((ValueHolder) this.viewProvider).value;
        final ServerConfig serverConfig = (ServerConfig) ((ConfigModuleProvider) this.adProvider).module.serverConfig;
        // The scheduledProvider holder wraps a ViewContainer, whose container field is the
        // ViewGroup.
        final ViewGroup container = (ViewGroup) ((ViewContainer) ((ValueHolder) this.scheduledProvider).value).container;
        final LoadListener loadListener = (LoadListener) ((CachedProvider) this.settingsProvider).get();
        final LoadMonitor loadMonitor = (LoadMonitor) ((CachedProvider) this.clientProvider).get();
        final AdTracker tracker = (AdTracker) ((CachedProvider) this.setProvider).get();
        return new AdContainerLoader(clientContext, sizeSpec, nativeOptions, extras, params, serverConfig, container, loadListener, loadMonitor, tracker);
    }
}
