/*
 * Static wrappers for platform calls: a delegate-last class loader, show-when-locked for an
 * activity, and a no-op text classifier for a WebView; init does nothing.
 */
package dalvorix;

import android.app.Activity;
import android.view.textclassifier.TextClassifier;
import android.webkit.WebView;

import dalvik.system.DelegateLastClassLoader;

public abstract class PlatformHelper {
    /**
     * The arguments are passed in the opposite order to DelegateLastClassLoader's (path, parent)
     * constructor.
     */
    public static DelegateLastClassLoader createClassLoader(ClassLoader parent, String dexPath) {
        return new DelegateLastClassLoader(dexPath, parent);
    }

    public static void init() {
    }

    public static void enableShowWhenLocked(Activity activity) {
        activity.setShowWhenLocked(true);
    }

    public static void disableTextClassifier(WebView webView) {
        webView.setTextClassifier(TextClassifier.NO_OP);
    }
}
