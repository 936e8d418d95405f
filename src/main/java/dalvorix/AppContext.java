package dalvorix;

import android.content.Context;

import at.mivania.android.dalvorix.DalvoRixApp;

import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

/**
 * What the station code needs from the running app: its context, its executor, service keys and
 * settings. DalvoRixApp fills it in at start.
 */
public final class AppContext {
    private static volatile AppContext instance;

    /** Holds the application. */
    public final Object contextHolder = new DispatchHolder((Object) null);
    /** Holds the AppPreferences. */
    public final Object prefsHolder = new DispatchHolder((Object) null);
    public final Object flagHolder = new DispatchHolder((Object) null);
    public final Object localesHolder = new DispatchHolder((Object) null);
    /** Whether the details page offers the favorites star. */
    public final Object favoritesSetting = new DispatchHolder((Object) Boolean.TRUE);
    /** Service keys (tk.key, mgf.key). */
    public final Object keys = new ConcurrentSkipListMap();
    /** Other settings, read by name. */
    public final Object settings = new ConcurrentSkipListMap();
    public final Object executorLock = new ReentrantLock();
    public ExecutorService executor;

    public static AppContext getInstance() {
        if (instance == null) {
            synchronized (AppContext.class) {
                if (instance == null) {
                    instance = new AppContext();
                }
            }
        }
        return instance;
    }

    public static AppContext get() {
        return getInstance();
    }

    public final Context getContext() {
        final Object context = ((DispatchHolder) this.contextHolder).get();
        return context != null ? (Context) context : DalvoRixApp.getInstance();
    }

    public final ExecutorService getExecutorService() {
        final ReentrantLock lock = (ReentrantLock) this.executorLock;
        lock.lock();
        try {
            if (this.executor == null) {
                this.executor = Executors.newCachedThreadPool();
            }
            return this.executor;
        } finally {
            lock.unlock();
        }
    }

    public final ExecutorService getExecutor() {
        return this.getExecutorService();
    }

    /**
     * The address to use for a price service: the given one, or, when the setting
     * "stations.server" holds a base address, that base followed by the service's host and path
     * ("https://host/path" becomes "base/host/path").
     */
    public static String serviceUrl(final String url) {
        final Object server = ((ConcurrentSkipListMap) getInstance().settings).get("stations.server");
        if (server == null || server.toString().isEmpty()) {
            return url;
        }
        final int start = url.indexOf("://");
        return start < 0 ? url : server.toString() + "/" + url.substring(start + 3);
    }

    public final ExecutorService getSink() {
        return this.getExecutorService();
    }
}
