/*
 * A WebView that builds JavaScript calls and posts them to a handler, keeping the callback it was
 * constructed with.
 */
package dalvorix;

import android.os.Handler;
import android.webkit.WebView;

public final class JsBridgeWebView extends WebView {
    public static final int DEFAULT_FLAG = 0;
    public final Handler handler;
    public final JsCallback jsCallback;
    public boolean loaded = false;

    public JsBridgeWebView(WebViewContext context, Handler handler, JsCallback callback) {
        super(context);
        this.handler = handler;
        this.jsCallback = callback;
    }

    /**
     * Builds "name(argument);" with the argument inserted as-is, so callers must pass valid
     * JavaScript: callJsFunction("show", "'x'") gives "show('x');". The script is posted to the
     * handler rather than run directly.
     */
    public final void callJsFunction(String functionName, String argument) {
        String script = functionName + "(" + argument + ");";
        ScriptRunnable task = new ScriptRunnable(this, script, 15, false);
        handler.post(task);
    }
}
