/*
 * A supplier that builds one of two statistics collectors from five injected sources; the
 * constructor used fixes type. The overload whose third argument is a Provider makes
 * DefaultStatisticsCollector, with a Map from viewProvider. The overload whose third argument is
 * an Optional2 makes ViewStatisticsCollector, with a View. Providers are read through value and
 * optionals through get() on every create() call, and each call builds a new collector.
 */
package dalvorix;

import android.util.DisplayMetrics;
import android.view.View;

import java.util.Map;

public final class DependencyFactory implements Supplier {

    /**
     * The two overloads differ only in where viewProvider and metricsProvider sit in the argument
     * list, so that order alone picks the type.
     */
    public DependencyFactory(Provider contextProvider, Optional2 sharedPrefs, Optional2 metricsProvider, Provider viewProvider, Optional2 loggerProvider) {
        this.type = 1;
        this.contextProvider = contextProvider;
        this.sharedPrefs = sharedPrefs;
        this.metricsProvider = metricsProvider;
        this.viewProvider = viewProvider;
        this.loggerProvider = loggerProvider;
    }

    public DependencyFactory(Provider contextProvider, Optional2 sharedPrefs, Provider viewProvider, Optional2 metricsProvider, Optional2 loggerProvider) {
        this.type = 0;
        this.contextProvider = contextProvider;
        this.sharedPrefs = sharedPrefs;
        this.viewProvider = viewProvider;
        this.metricsProvider = metricsProvider;
        this.loggerProvider = loggerProvider;
    }

    public final int type;

    public final Provider contextProvider;
    public final ProviderBase sharedPrefs;
    public final Optional2 metricsProvider;
    public final ProviderBase loggerProvider;
    public final Provider viewProvider;

    @Override
    public final Object create() {
        switch (type) {
            case 0:
                // viewProvider.value is cast to Map here and to View below, so a provider that
                // holds the other kind fails with ClassCastException.
                return new DefaultStatisticsCollector((AppContext) this.contextProvider.value, (SharedPrefs) this.sharedPrefs.get(), (Map) this.viewProvider.value, (DisplayMetrics) this.metricsProvider.get(), (KeyProvider) this.loggerProvider.get());
            default:
                return new ViewStatisticsCollector((AppContext) contextProvider.value, (SharedPrefs) sharedPrefs.get(), (DisplayMetrics) metricsProvider.get(), (View) viewProvider.value, (KeyProvider) loggerProvider.get());
        }
    }
}
