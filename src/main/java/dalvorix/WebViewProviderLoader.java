/*
 * Builds one shared ProviderFactory when the class loads. It proxies the WebView provider factory
 * boundary interface through a handler from HandlerFactory and wraps the proxy in a StationCache
 * built with 11. If a class is missing, it falls back to a Clock2 built with 7, and the listed
 * reflection failures abort class initialization.
 */
package dalvorix;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

public abstract class WebViewProviderLoader {
    public static final ProviderFactory providerFactory;
    static {
        ProviderFactory factory;
        try {
            InvocationHandler handler = HandlerFactory.createHandler();
            factory = new StationCache(
                    11,
                    (WebViewProviderFactoryBoundaryInterface)
                            DrawableUtils.createProxy(
                                    WebViewProviderFactoryBoundaryInterface.class, handler));
        } catch (ClassNotFoundException e) {
            factory = new Clock2(7);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            // Rethrowing from the static block makes class initialization fail, so the first
            // access raises ExceptionInInitializerError and later accesses raise
            // NoClassDefFoundError.
            throw new RuntimeException(e);
        }

        providerFactory = factory;
    }
}
