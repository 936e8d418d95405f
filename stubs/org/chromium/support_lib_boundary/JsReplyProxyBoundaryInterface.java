package org.chromium.support_lib_boundary;

/**
 * Stand-in for the WebView support library's JS reply proxy boundary interface (androidx.webkit
 * is not in this build): it delivers messages to a page's JavaScript.
 */
public interface JsReplyProxyBoundaryInterface {
    void postMessage(String message);
}
