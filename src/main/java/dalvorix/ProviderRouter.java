/*
 * Gathers ad signals for a request by trying the signal providers named in a comma-separated flag,
 * chaining each one onto the previous future on the given executor after first passing the request
 * to the settings provider.
 */
package dalvorix;

import com.google.android.gms.ads.internal.client.zzbd;

import java.util.Map;

public final class ProviderRouter implements SignalSource {
    public final Map providers;
    public final AdExecutor executor;
    public final SettingsProvider settings;

    public ProviderRouter(Map map, AdExecutor executor, SettingsProvider settingsProvider) {
        this.providers = map;
        this.executor = executor;
        this.settings = settingsProvider;
    }

    @Override
    public final ListenableFuture collect(AdRequestInfoParcel adRequestInfoParcel) {
        this.settings.onRequest(adRequestInfoParcel);
        ListenableFuture future = AesKeyUtils.failed(new SignalDefault(3));
        AdFlag signalProvidersFlag = AdFlags.SIGNAL_PROVIDERS;
        // Names are trimmed before lookup and unknown names are skipped, so when none match, the
        // result is the initial future failed with SignalDefault(3). Found providers are attached
        // through AesKeyUtils.catching on SignalDefault in the flag's order.
        for (String str : ((String) zzbd.zzc().a(signalProvidersFlag)).split(",")) {
            SignalProvider signalProvider = (SignalProvider) this.providers.get(str.trim());
            if (signalProvider != null) {
                future = AesKeyUtils.catching(future, SignalDefault.class, new ProviderCall(7, signalProvider, adRequestInfoParcel), this.executor);
            }
        }
        // A completion task is registered on CALLBACK_EXECUTOR before the same future is returned.
        future.addListener(new Task(0, future, new Mapper(19, this)), AdUnitIds.CALLBACK_EXECUTOR);
        return future;
    }
}
