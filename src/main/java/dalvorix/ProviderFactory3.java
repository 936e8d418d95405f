/*
 * Builds a request object on each zzb call, choosing the kind by the type fixed at construction.
 * Every call pulls fresh values from the two sources and the ad session's current request, so
 * results reflect those sources at call time. Type 0 also draws a sequential id from a shared
 * counter. Types 2 and 3, and any other value, build SignalTask objects around the shared ad unit
 * id. The constructors differ in which type they set and which source kinds they accept.
 */
package dalvorix;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.util.zzj;

import java.math.BigInteger;

public final class ProviderFactory3 implements ft5 {
  public final int type;
  public final ValueSource contextProvider;
  public final ValueSource settingsProvider;
  public final AdSession timeProvider;

  public ProviderFactory3(
      AdSession adSession,
      et5 provider,
      UtilSource versionProvider) {
    this.type = 3;
    this.timeProvider = adSession;
    this.contextProvider = provider;
    this.settingsProvider = versionProvider;
  }

  public ProviderFactory3(et5 provider, RequestStateSource stateSource, AdSession adSession) {
    this.type = 0;
    this.contextProvider = provider;
    this.settingsProvider = stateSource;
    this.timeProvider = adSession;
  }

  /**
   * Only this constructor can select types 1, 2 or the default branch. The casts in zzb must match
   * the sources passed here, or a ClassCastException follows.
   */
  public ProviderFactory3(ValueSource firstSource, AdSession adSession, ValueSource secondSource, int type) {
    this.type = type;
    this.contextProvider = firstSource;
    this.timeProvider = adSession;
    this.settingsProvider = secondSource;
  }

  @Override
  public final Object zzb() {
    switch (this.type) {
      case 0: {
        AdClient client = (AdClient) this.contextProvider.zzb();
        AdRequestState state = ((RequestStateSource) this.settingsProvider).zzb();
        String label = this.timeProvider.currentRequest().label;
        CounterState counter = state.counter;
        String id;
        // Reading and incrementing the counter under its lock gives each concurrent caller a
        // distinct id. The id is the value before the increment, so a counter at 0 yields "0",
        // moves to 1 and records "0" as lastValue.
        synchronized (counter) {
          id = ((BigInteger) counter.count).toString();
          counter.count = ((BigInteger) counter.count).add(BigInteger.ONE);
          counter.lastValue = id;
        }
        return new CountedRequest(client, state, id, label);
      }
      case 1: {
        AdClient client = (AdClient) this.contextProvider.zzb();
        Request request = this.timeProvider.currentRequest();
        long l = ((Long) this.settingsProvider.zzb()).longValue();
        return new TimedRequest(client, request, l);
      }
      case 2: {
        return newAdRequest();
      }
      case 3: {
        AdUnitId adUnitId = AdUnitIds.instance;
        dj.v(adUnitId);
        Request request = this.timeProvider.currentRequest();
        PackageInfo packageInfo = (PackageInfo) this.contextProvider.zzb();
        zzj zzj = ((UtilSource) this.settingsProvider).zzb();
        return new SignalTask(
          (Object) adUnitId,
          request,
          (Object) packageInfo,
          (Object) zzj,
          5);
      }
      // Any type outside 0 to 3 lands here. The sources must then be a ContextProvider and a
      // VersionProvider, or the casts fail.
      default: {
        return newContextRequest();
      }
    }
  }

  public SignalTask newAdRequest() {
    AdUnitId adUnitId = AdUnitIds.instance;
    dj.v(adUnitId);
    SignalConfig config = (SignalConfig) this.contextProvider.zzb();
    Request request = this.timeProvider.currentRequest();
    String string = (String) this.settingsProvider.zzb();
    return new SignalTask(adUnitId, config, request, string, 3);
  }

  public SignalTask newContextRequest() {
    Context context = ((ContextProvider) this.contextProvider).context();
    AdUnitId adUnitId = AdUnitIds.instance;
    dj.v(adUnitId);
    Request request = this.timeProvider.currentRequest();
    VersionInfoParcel versionInfoParcel = ((VersionProvider) this.settingsProvider).versionInfo();
    return new SignalTask(context, adUnitId, request, versionInfoParcel);
  }
}
