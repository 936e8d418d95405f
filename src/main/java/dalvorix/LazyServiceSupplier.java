/*
 * Creates a new object on each call to create, choosing the branch by the kind fixed at
 * construction. Each branch asks the ContextProvider for a Context at call time rather than
 * keeping a Context in a field.
 */
package dalvorix;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.google.android.gms.ads.internal.zzt;

public final class LazyServiceSupplier implements ValueSupplier {
	public final int kind;
	public final ContextProvider contextSource;

	public LazyServiceSupplier(ContextProvider contextProvider, int kind) {
		this.kind = kind;
		this.contextSource = contextProvider;
	}

	@Override
	public final Object create() {
		// Kinds 0 to 8 each have their own branch, and any other value falls back to
		// DefaultContextSource. Kind 0 runs a not-null check on the ApplicationInfo. Kinds 6, 7
		// and 8 run the same check on AdUnitIds.current, so that value must be set before create
		// is called.
		switch (kind) {
			case 0:
				ApplicationInfo applicationInfo = contextSource.getContext().getApplicationInfo();
				Checks.checkNotNull(applicationInfo);
				return applicationInfo;
			case 1: {
				Context context = contextSource.getContext();
				return new SdkContextSource(context, zzt.zzs().zza());
			}
			case 2:
				return InfoProviders.fromContext(contextSource.getContext());
			case 3:
				return new AppContextSource(contextSource.getContext());
			case 4:
				return new DeviceContextSource(contextSource.getContext());
			case 5:
				return new EnvironmentContextSource(contextSource.getContext());
			case 6: {
				Context context = contextSource.getContext();
				AdUnitId adUnitId = AdUnitIds.current;
				Checks.checkNotNull(adUnitId);
				return new AsyncContextSource(context, adUnitId);
			}
			case 7: {
				AdUnitId adUnitId = AdUnitIds.current;
				Checks.checkNotNull(adUnitId);
				// Kinds 7 and 8 both build a ModeContextSource, but they pass the arguments in a
				// different order and use the mode values 2 and 6.
				return new ModeContextSource(adUnitId, contextSource.getContext(), 2);
			}
			case 8: {
				Context context = contextSource.getContext();
				AdUnitId adUnitId = AdUnitIds.current;
				Checks.checkNotNull(adUnitId);
				return new ModeContextSource(context, adUnitId, 6);
			}
			default:
				return new DefaultContextSource(contextSource.getContext());
		}
	}
}
