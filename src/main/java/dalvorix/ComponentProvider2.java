/*
 * Produces one value from an AdContextModule, chosen by the selector given at construction. Each
 * get call reads the module's current fields. Selectors 0, 3, 4 and 5 build a new object or string
 * on every call, and 1, 2 and any other selector return a stored field.
 */
package dalvorix;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzk;
import com.google.android.gms.ads.internal.zzt;

import java.lang.ref.WeakReference;

public final class ComponentProvider2 implements ValueProvider {
    public final int selector;
    public final AdContextModule source;

    public ComponentProvider2(AdContextModule module, int i) {
        this.selector = i;
        this.source = module;
    }

    @Override
    public final Object get() {
        // Selector 0 pairs the context with the version info, 1 and 2 return the context and weak
        // reference after null checks, 3 and 4 build new objects, and 5 builds a string. Any value
        // outside 0 to 5 returns payload without a check.
        switch (this.selector) {
            case 0:
                AdContextModule pairModule = this.source;
                return new VersionedContext(pairModule.context, pairModule.versionInfo);
            case 1:
                Context context = this.source.context;
                // A null module context fails here at get time, not when the provider is built.
                Checks.checkNotNull(context);
                return context;
            case 2:
                WeakReference weakReference = this.source.reference;
                Checks.checkNotNull(weakReference);
                return weakReference;
            case 3:
                return new AdEventSink(15, this.source.context);
            case 4:
                AdContextModule clientModule = this.source;
                return new zzk(clientModule.context, clientModule.versionInfo);
            case 5:
                zzs adUtil = zzt.zzc();
                AdContextModule infoModule = this.source;
                VersionInfoParcel versionInfoParcel = infoModule.versionInfo;
                // The string comes from the zzt.zzc() utility, given the context and the version
                // info's afmaVersion. A null result is rejected by the check below.
                String infoString = adUtil.zze(infoModule.context, versionInfoParcel.afmaVersion);
                Checks.checkNotNull(infoString);
                return infoString;
            default:
                return this.source.payload;
        }
    }
}
