package dalvorix;

import android.content.Context;
import android.content.MutableContextWrapper;

/**
 * Stand-in for the ads SDK's web view context wrapper (play-services-ads is not available).
 */
public class WebViewContext extends MutableContextWrapper {
    public WebViewContext(final Context base) {
        super(base);
    }
}
