package dalvorix;

/**
 * Told whether a web view loaded its page.
 */
public interface WebViewLoadListener {
    void onLoadResult(String description, int errorCode, String failingUrl, boolean loaded);
}
