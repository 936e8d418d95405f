package dalvorix;

import android.webkit.WebView;

/**
 * Stand-in for the ads SDK's runnable (kind 15) that runs a script in its web view
 * (play-services-ads is not available): evaluates the script there.
 */
public final class ScriptRunnable implements Runnable {
    public final WebView webView;
    public final String script;
    public final int kind;
    public final boolean flag;

    public ScriptRunnable(final WebView webView, final String script, final int kind, final boolean flag) {
        this.webView = webView;
        this.script = script;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void run() {
        webView.evaluateJavascript(script, null);
    }
}
