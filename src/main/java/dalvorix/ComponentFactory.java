/*
 * Supplier that builds a new object on each zzb call from three InstanceProviders. kind selects
 * the case: 0 to 7 have their own cases, and any other value builds a SessionSignal. Provider
 * results are cast to fixed types, so a provider of the wrong type fails with ClassCastException
 * only when zzb runs. Several cases choose between two candidate signals by whether a provider's
 * string list contains a key.
 */
package dalvorix;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzbd;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

public final class ComponentFactory implements Supplier {
   public final int kind; public final InstanceProvider firstProvider;
   public final InstanceProvider secondProvider; public final InstanceProvider thirdProvider;



   /**
    * Configuration, request state and signal sink come from the three providers in that order and
    * are paired with the shared background executor, tagged 2.
    */
   public Engine createEngine() {
      TaskExecutor executor = ExecutorPool.background;
      NullCheck.checkNotNull(executor);
      AdConfiguration configuration = (AdConfiguration)firstProvider.zzb();
      AdRequestState requestState = (AdRequestState)secondProvider.zzb();
       AdSignalSink signalSink = (AdSignalSink) thirdProvider.zzb();
      return new Engine(executor, configuration, requestState, signalSink, 2);
   }

   public ComponentFactory(InstanceProvider first, InstanceProvider second, InstanceProvider third, int kind) {
      this.kind = kind;

      this.firstProvider = first;
      this.secondProvider = second;
      this.thirdProvider = third;
   }

   @Override
   public final Object zzb() {
      switch(this.kind) {
      case 0:
         return new ProviderInfo((RequestSource) firstProvider.zzb(), (RequestOptions) secondProvider.zzb(), (RequestCallback) thirdProvider.zzb(), 24);
      case 1:
         return this.createEngine();
      case 2: {
         // firstProvider must itself be a ContextModule; its context is read directly, not through
         // zzb.
         Context context = ((ContextModule) firstProvider).getContext();
         AdClock clock = (AdClock) secondProvider.zzb();
         ScheduledExecutorService scheduler = (ScheduledExecutorService) thirdProvider.zzb();
         TaskExecutor executor = ExecutorPool.background;
         NullCheck.checkNotNull(executor);
         return new DeviceInfoSignal(context, clock, scheduler, executor);
      }
      case 3:
         // The default wraps the context of the ContextModule held as the ContextHolderModule's
         // source. The cached signal replaces it only when the third list contains "2".
         Object signal = new DefaultSignal(0, ((ContextModule) ((ContextHolderModule) firstProvider).source).getContext());
         CachedSignal cached = (CachedSignal) secondProvider.zzb();
         if (true == ((List) thirdProvider.zzb()).contains("2")) {
            signal = cached;
         }

         NullCheck.checkNotNull(signal);
         return signal;
      case 4:
         TaskExecutor backgroundExecutor = ExecutorPool.background;
         NullCheck.checkNotNull(backgroundExecutor);
         EmptySignal emptySignal = new EmptySignal(backgroundExecutor, 2);
          CachedSignal cachedSignal = (CachedSignal) firstProvider.zzb();
          List signalNames = (List) secondProvider.zzb();
          ScheduledExecutorService timeoutScheduler = (ScheduledExecutorService) thirdProvider.zzb();
          FlagKey timeoutFlag ;
          // Both branches read SIGNAL_TIMEOUT as an int widened to long. Only the wrapped signal
          // differs: the cached one when the list contains "24", the empty one otherwise.
          if (signalNames.contains("24")) {
             timeoutFlag = Flags.SIGNAL_TIMEOUT;
             return new TimedSignal(cachedSignal, (long) (int) zzbd.zzc().get(timeoutFlag), timeoutScheduler);
          } else {
             timeoutFlag = Flags.SIGNAL_TIMEOUT;
             return new TimedSignal(emptySignal, (long) (int) zzbd.zzc().get(timeoutFlag), timeoutScheduler);
          }
      case 5:
         // firstProvider must be a DefaultSignalProvider; its value gives way to the cached signal
         // when the third list contains "29".
         Object provided = ((DefaultSignalProvider) firstProvider).zzb();
         CachedSignal cachedOverride = (CachedSignal) secondProvider.zzb();
         if (true == ((List) thirdProvider.zzb()).contains("29")) {
            provided = cachedOverride;
         }

         NullCheck.checkNotNull(provided);
         return provided;
      case 6:
         return new AppSignal((Context) firstProvider.zzb(), (AdSettings) secondProvider.zzb(), (SettingsStore) thirdProvider.zzb());
      case 7:
         return new AppInfoTask((Context) firstProvider.zzb(), (ExecutorService) secondProvider.zzb(), (PackageInfoSource) thirdProvider.zzb());
      // Reached for kind 8 and any other unlisted value; the timestamp comes from the AdSettings
      // snapshot.
      default: {
         SessionSource session = (SessionSource) firstProvider.zzb();
         return new SessionSignal((SessionStore) secondProvider.zzb(), ((AdSettings) thirdProvider.zzb()).getSnapshot().getTimestamp());
      }
      }
   }
}
