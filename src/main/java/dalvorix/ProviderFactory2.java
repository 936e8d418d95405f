/*
 * Factory whose zzb() builds a value chosen by the fixed id. It asks the wrapped et5 for its zzb()
 * result, casts it to the type that branch expects, and wraps it. Most branches wrap it in an
 * ExecutorBinding with AdUnitIds.UNIT_A, UNIT_F or UNIT_G; others use a Set, a SingletonBindingSet
 * or another wrapper type. Nothing is cached, so each call asks the provider again. Each UNIT_A
 * value and each returned plain Set is passed to dj.v before use.
 */
package dalvorix;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzbd;

import java.util.Collections;
import java.util.Set;

public final class ProviderFactory2 implements ft5 {
    /**
     * Selects the branch in zzb(). Values 0 to 28 have their own cases; any other value, negatives
     * included, takes the default, which builds the same TimerProvider binding as cases 23 to 28.
     */
    public final int id;
    public final et5 provider;

    public ProviderFactory2(ActivityHolder2 holder, et5 provider, int id) {
        this.id = id;
        this.provider = provider;
    }

    /**
     * If the provider's result is not the type the chosen branch casts to, this throws
     * ClassCastException.
     */
    @Override
    public final Object zzb() {
        switch (this.id) {
            case 0: {
                ClientProvider client = (ClientProvider) this.provider.zzb();
                AdUnitId unit = AdUnitIds.UNIT_A;
                dj.v(unit);
                Set set;
                // The flag is read on every call and cast to Boolean, so a null result fails on
                // unboxing. True yields a one-element set holding ExecutorBinding(client, UNIT_A);
                // false yields the shared empty set. Both sets are immutable.
                if ((Boolean) zzbd.zzc().a(AdFlags.AD_FLAG)) {
                    set = Collections.singleton(new ExecutorBinding(client, unit));
                } else {
                    set = Collections.EMPTY_SET;
                }

                dj.v(set);
                return set;
            }
            // Cases 1 and 2 take the same ParserProvider type but wrap it in different objects.
            case 1:
                return new ResultParserFactory((ParserProvider) this.provider.zzb());
            case 2:
                return new BidAdapterProvider((ParserProvider) this.provider.zzb());
            // Case 3 builds a SignalSource from the signal provider and UNIT_A instead of an
            // ExecutorBinding.
            case 3: {
                SignalProvider signals = (SignalProvider) this.provider.zzb();
                AdUnitId unit = AdUnitIds.UNIT_A;
                dj.v(unit);
                return new SignalSource(signals, unit);
            }
            case 4:
                return new ContextFactory((Context) this.provider.zzb());
            // Cases 5, 6 and 9 all bind a ConfigProvider to UNIT_G. Case 5 returns the binding in
            // a SingletonBindingSet; cases 6 and 9 return it in a plain singleton Set.
            case 5: {
                ConfigProvider config = (ConfigProvider) this.provider.zzb();
                ExecutorBinding binding = new ExecutorBinding(config, AdUnitIds.UNIT_G);
                int flags = BindingSet.FLAGS;
                return new SingletonBindingSet(binding);
            }
            case 6: {
                ConfigProvider config = (ConfigProvider) this.provider.zzb();
                Set set = Collections.singleton(new ExecutorBinding(config, AdUnitIds.UNIT_G));
                dj.v(set);
                return set;
            }
            // Cases 7 and 8 are identical, each binding a ValueProvider to UNIT_F.
            case 7:
                return new ExecutorBinding((ValueProvider) this.provider.zzb(), AdUnitIds.UNIT_F);
            case 8:
                return new ExecutorBinding((ValueProvider) this.provider.zzb(), AdUnitIds.UNIT_F);
            case 9: {
                ConfigProvider config = (ConfigProvider) this.provider.zzb();
                Set set = Collections.singleton(new ExecutorBinding(config, AdUnitIds.UNIT_G));
                dj.v(set);
                return set;
            }
            case 10: {
                StoreProvider store = (StoreProvider) this.provider.zzb();
                AdUnitId unit = AdUnitIds.UNIT_A;
                dj.v(unit);
                return new ExecutorBinding(store, unit);
            }
            case 11:
                return new ListenerProvider((DataProvider) this.provider.zzb());
            // Cases 12 and 13 are identical, each binding a PublisherProvider to UNIT_A.
            case 12: {
                PublisherProvider publisher = (PublisherProvider) this.provider.zzb();
                AdUnitId unit = AdUnitIds.UNIT_A;
                dj.v(unit);
                return new ExecutorBinding(publisher, unit);
            }
            case 13: {
                PublisherProvider publisher = (PublisherProvider) this.provider.zzb();
                AdUnitId unit = AdUnitIds.UNIT_A;
                dj.v(unit);
                return new ExecutorBinding(publisher, unit);
            }
            // Cases 14 to 19 are identical, each binding an AppProvider to UNIT_G.
            case 14: {
                AppProvider app = (AppProvider) this.provider.zzb();
                return new ExecutorBinding(app, AdUnitIds.UNIT_G);
            }
            case 15: {
                AppProvider app = (AppProvider) this.provider.zzb();
                return new ExecutorBinding(app, AdUnitIds.UNIT_G);
            }
            case 16: {
                AppProvider app = (AppProvider) this.provider.zzb();
                return new ExecutorBinding(app, AdUnitIds.UNIT_G);
            }
            case 17: {
                AppProvider app = (AppProvider) this.provider.zzb();
                return new ExecutorBinding(app, AdUnitIds.UNIT_G);
            }
            case 18: {
                AppProvider app = (AppProvider) this.provider.zzb();
                return new ExecutorBinding(app, AdUnitIds.UNIT_G);
            }
            case 19: {
                AppProvider app = (AppProvider) this.provider.zzb();
                return new ExecutorBinding(app, AdUnitIds.UNIT_G);
            }
            // Cases 20 and 21 are identical, each returning a TimingTracker binding on UNIT_G
            // inside a SingletonBindingSet.
            case 20: {
                TimingTracker tracker = (TimingTracker) this.provider.zzb();
                ExecutorBinding binding = new ExecutorBinding(tracker, AdUnitIds.UNIT_G);
                int flags = BindingSet.FLAGS;
                return new SingletonBindingSet(binding);
            }
            case 21: {
                TimingTracker tracker = (TimingTracker) this.provider.zzb();
                ExecutorBinding binding = new ExecutorBinding(tracker, AdUnitIds.UNIT_G);
                int flags = BindingSet.FLAGS;
                return new SingletonBindingSet(binding);
            }
            case 22: {
                ExecutorProvider executor = (ExecutorProvider) this.provider.zzb();
                AdUnitId unit = AdUnitIds.UNIT_A;
                dj.v(unit);
                return new ExecutorBinding(executor, unit);
            }
            // Cases 23 to 28 and the default are identical, each binding a TimerProvider to
            // UNIT_A.
            case 23: {
                TimerProvider timer = (TimerProvider) this.provider.zzb();
                AdUnitId unit = AdUnitIds.UNIT_A;
                dj.v(unit);
                return new ExecutorBinding(timer, unit);
            }
            case 24: {
                TimerProvider timer = (TimerProvider) this.provider.zzb();
                AdUnitId unit = AdUnitIds.UNIT_A;
                dj.v(unit);
                return new ExecutorBinding(timer, unit);
            }
            case 25: {
                TimerProvider timer = (TimerProvider) this.provider.zzb();
                AdUnitId unit = AdUnitIds.UNIT_A;
                dj.v(unit);
                return new ExecutorBinding(timer, unit);
            }
            case 26: {
                TimerProvider timer = (TimerProvider) this.provider.zzb();
                AdUnitId unit = AdUnitIds.UNIT_A;
                dj.v(unit);
                return new ExecutorBinding(timer, unit);
            }
            case 27: {
                TimerProvider timer = (TimerProvider) this.provider.zzb();
                AdUnitId unit = AdUnitIds.UNIT_A;
                dj.v(unit);
                return new ExecutorBinding(timer, unit);
            }
            case 28: {
                TimerProvider timer = (TimerProvider) this.provider.zzb();
                AdUnitId unit = AdUnitIds.UNIT_A;
                dj.v(unit);
                return new ExecutorBinding(timer, unit);
            }
            default: {
                TimerProvider timer = (TimerProvider) this.provider.zzb();
                AdUnitId unit = AdUnitIds.UNIT_A;
                dj.v(unit);
                return new ExecutorBinding(timer, unit);
            }
        }
    }

    /**
     * Sets the same two fields, id and provider, that the three-argument constructor sets.
     */
    public ProviderFactory2(et5 provider, int id) {
        this.id = id;
        this.provider = provider;
    }
}
