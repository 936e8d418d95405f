package dalvorix;

/**
 * Stand-in for the ads SDK's signal collector (play-services-ads is not available): collects no signals.
 */
public class SignalCollector {
    public SignalCollector(final Object a, final Object b, final Object c) {
    }

    public SignalCollector(final Object a, final Object b, final Object c, final Object d) {
    }

    public SignalCollector(final Object a, final Object b, final Object c, final Object d, final Object e) {
    }

    public String collectViewSignals(final android.content.Context context, final android.view.View view, final android.app.Activity activity) {
        return null;
    }

    public String collectClickSignals(final android.content.Context context, final String clickString, final android.view.View view, final android.app.Activity activity) {
        return null;
    }
}
