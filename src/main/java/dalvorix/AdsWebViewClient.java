/*
 * Intercepts resource loads and navigations on one WebView and offers each URL to an H5 ads
 * handler first. Only URLs the handler does not take go on to the base client's behavior. Calls
 * that arrive for any other WebView are logged through `zzo.zzf`; for navigations they also return
 * false. The constructor requires JavaScript to be enabled on the WebView and builds the handler
 * with a listener bound to that same WebView.
 */
package dalvorix;

import android.content.Context;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.h5.H5AdsRequestHandler;
import com.google.android.gms.ads.internal.util.client.zzo;

/**
 * Passes the URLs loaded by one {@link WebView} to an {@link H5AdsRequestHandler}.
 */
public final class AdsWebViewClient extends WebViewClientBase {

    public static final int STABLE;

    /**
     * This field is public and not assigned in this class, so `getWebViewClient` returns null
     * until something sets it.
     */
    public WebViewClient webViewClient;
    public final WebView webView;
    public final H5AdsRequestHandler handler;

    static {
        STABLE = 0;
    }

    /**
     * Creates a new {@link AdsWebViewClient}.
     *
     * @param context the context.
     * @param webView {@link WebView} which the client is being attached to; JavaScript must be enabled.
     */
    public AdsWebViewClient(Context context, WebView webView) {
        super();

        // `getClass` on a null context or WebView throws `NullPointerException` before any other
        // work is done.
        context.getClass();
        webView.getClass();
        Guards.check("JavaScript must be enabled on the WebView.",
            webView.getSettings().getJavaScriptEnabled());
        this.webView = webView;

        // The listener is bound to the same WebView that the equality checks below compare
        // against.
        final WebViewEventListener listener = new WebViewEventListener(16, webView);
        handler =
                new H5AdsRequestHandler(context,
                        listener
                );

    }

    @Override
    public WebViewClient getWebViewClient() {
        return webViewClient;
    }

    @Override
    public void onLoadResource(WebView webView, String url) {
        // The client acts only for the WebView given to the constructor, compared with `equals`.
        if (this.webView.equals(webView)) {
            if (!handler.handleH5AdsRequest(url)) {
                // Only invoke onLoadResource() when necessary.
                super.onLoadResource(webView, url);
            }
        } else {
            zzo.zzf(
                    "H5AdsWebViewClient must be attached to the same WebVew "
                            + "which was passed in the constructor.");
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        if (this.webView.equals(webView)) {
            final String url = request.getUrl().toString();
            // Returning true means the handler consumed the URL, so the WebView does not load it.
            if (handler.handleH5AdsRequest(url)) {
                return true;
            }
            return super.shouldOverrideUrlLoading(webView, request);
        } else {
            zzo.zzf(
                    "H5AdsWebViewClient must be attached to the same WebVew "
                            + "which was passed in the constructor.");
            // False lets the foreign WebView load the URL normally; the mismatch is only logged.
            return false;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (this.webView.equals(webView)) {
            if (handler.handleH5AdsRequest(url)) {
                return true;
            }
            return super.shouldOverrideUrlLoading(webView, url);
        } else {
            zzo.zzf("H5AdsWebViewClient must be attached to the same WebVew "
                    + "which was passed in the constructor.");
            return false;
        }
    }

}
