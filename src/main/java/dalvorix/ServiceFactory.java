/*
 * Supplier whose zzb() builds a new ad-related object on every call, choosing the type and
 * arguments by mode. The context is fetched from contextProvider on each call. component supplies
 * a stored value. dependency supplies an executor through zzb(), except in modes 1 and 3, where it
 * supplies version info and must be a VersionProvider. Modes 0 and 2 create a BackgroundTask,
 * modes 1 and 3 a SignalCollector, and mode 4 and anything above it an AdLoadAction.
 */
package dalvorix;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import java.util.concurrent.Executor;

public final class ServiceFactory implements Supplier {

    public final int mode;
    public final Provider contextProvider;
    public final Optional2 component;
    public final LazyDependency dependency;

    public ServiceFactory(Provider contextProvider, LazyDependency dependency, Optional2 component, int mode) {
        this.mode = mode;
        this.contextProvider = contextProvider;
        this.dependency = dependency;
        this.component = component;
    }

    @Override
    public final Object zzb() {
        switch (this.mode) {
            case 0:
                Context context = (Context) this.contextProvider.zzb();
                AbstractPlaceholder placeholder = (AbstractPlaceholder) this.component.value;
                Executor executor = (Executor) this.dependency.zzb();
                return new BackgroundTask(context, placeholder, executor, 1);
            case 1:
                Context context2 = (Context) this.contextProvider.zzb();
                VersionInfoParcel versionInfo = ((VersionProvider) this.dependency).getVersionInfo();
                BaseMarker signalGenerator = (BaseMarker) this.component.value;
                // Mode 1 always passes AdUnitIds.DEFAULT, checked for null before use.
                AdUnitId adUnitId = AdUnitIds.DEFAULT;
                NullChecks.checkNotNull(adUnitId);
                return new SignalCollector(context2, versionInfo, signalGenerator, adUnitId);
            case 2:
                Context context3 = (Context) this.contextProvider.zzb();
                AdComponent adComponent = (AdComponent) this.component.value;
                Executor executor2 = (Executor) this.dependency.zzb();
                return new BackgroundTask(context3, adComponent, executor2, 2);
            case 3:
                Context context4 = (Context) this.contextProvider.zzb();
                AdComponent adComponent2 = (AdComponent) this.component.value;
                VersionInfoParcel versionInfo2 = ((VersionProvider) this.dependency).getVersionInfo();
                return new SignalCollector(context4, adComponent2, versionInfo2);
            case 4:
                Context context5 = (Context) this.contextProvider.zzb();
                Executor executor3 = (Executor) this.dependency.zzb();
                AdService service = (AdService) this.component.value;
                return new AdLoadAction(context5, executor3, service, 0);
            // Every mode other than 0 to 4 lands here and builds the AdLoadAction variant with 1.
            default:
                Context context6 = (Context) this.contextProvider.zzb();
                Executor executor4 = (Executor) this.dependency.zzb();
                AdService service2 = (AdService) this.component.value;
                return new AdLoadAction(context6, executor4, service2, 1);
        }
    }

    /**
     * Holds the same fields as the other constructor, with component and dependency swapped in the
     * parameter list. Both constructors store the values the same way, so only the argument order
     * at the call site differs.
     */
    public ServiceFactory(Provider contextProvider, Optional2 component, LazyDependency dependency, int mode) {
        this.mode = mode;
        this.contextProvider = contextProvider;
        this.component = component;
        this.dependency = dependency;
    }
}
