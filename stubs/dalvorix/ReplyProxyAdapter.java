package dalvorix;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

/**
 * Stand-in for androidx.webkit's JavaScriptReplyProxy implementation (androidx.webkit is not in
 * this build): passes messages to the boundary proxy.
 */
public final class ReplyProxyAdapter {
    public final JsReplyProxyBoundaryInterface proxy;

    public ReplyProxyAdapter(final JsReplyProxyBoundaryInterface proxy) {
        this.proxy = proxy;
    }

    public void postMessage(final String message) {
        this.proxy.postMessage(message);
    }
}
