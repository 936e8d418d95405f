/*
 * Works out the ad size and the request type for an ad task, and starts a load by queuing a
 * dispatch task on the executor before the base class runs its own load. getAdSize tries three
 * sources in turn: an explicit override, then the view's measured size when the configuration asks
 * for it, then the first configured size. getRequestType checks two flags and otherwise reads the
 * server response. adConfiguration and loadContext are inherited, so both methods need them to be
 * set before they are called.
 */
package dalvorix;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.internal.client.zzbd;
import com.google.android.gms.ads.internal.client.zzr;

import java.util.Iterator;
import java.util.concurrent.Executor;

public final class AdSizeCalculator extends AdTaskBase {

    public AdSizeCalculator(AdTaskCallbacks callbacks, Context context, AdSizeParams sizeParams, View view, AdWebView adWebView, ConfigProvider configProvider, ServiceConfig serviceConfig, SlotFactory slotFactory, EventLogger eventLogger, Executor executor) {
        super(callbacks);
        this.context = context;
        this.adView = view;
        this.adRequester = adWebView;
        this.adSizeParams = sizeParams;
        this.configProvider = configProvider;
        this.viewabilityChecker = serviceConfig;
        this.slotFactory = slotFactory;
        this.eventLogger = eventLogger;
        this.executor = executor;
    }

    /**
     * Set from outside after construction; whenever it is non-null it wins over the configuration
     * in getAdSize.
     */
    public zzr adSizeOverride;
    public final Context context;
    public final View adView;
    public final AdWebView adRequester;
    public final AdSizeParams adSizeParams;
    public final ConfigProvider configProvider;
    public final ServiceConfig viewabilityChecker;
    public final SlotFactory slotFactory;
    public final EventLogger eventLogger;
    public final Executor executor;

    public final AdSizeParams getAdSize() {
        zzr override = adSizeOverride;
        if (override != null) {
            // When zzi is set, the result is the fixed value (-3, 0, true) rather than the
            // override's own width and height.
            if (override.zzi) {
                return new AdSizeParams(-3, 0, true);
            }
            return new AdSizeParams(override.zze, override.zzb, false);
        }
        ConfigResult config = adConfiguration;
        // This check applies only when useViewSize is set. The loop returns the view's current
        // pixel size unless some adTypes entry contains "FirstParty". For example, types
        // ["banner"] give the view size, while ["FirstPartyX"] falls through to adSizes.get(0).
        // Before layout, getWidth and getHeight report 0.
        if (config.useViewSize) {
            Iterator it = config.adTypes.iterator();
            String str;
            do {
                if (!it.hasNext()) {
                    View view = adView;
                    return new AdSizeParams(view.getWidth(), view.getHeight(), false);
                }
                str = (String) it.next();
            } while (str == null || !str.contains("FirstParty"));
        }
        return (AdSizeParams) config.adSizes.get(0);
    }

    public final void notifyMissingFill() {
        BaseSet listeners = slotFactory;
        // Listeners are told about the missing fill while this code holds the slotFactory lock, so
        // other code that synchronizes on the same object waits until the loop ends.
        synchronized (listeners) {
            listeners.forEachListener(ListenerEvents.MISSING_FILL);
        }
    }

    @Override
    public final void loadAdTask() {
        // The task is only submitted here; it runs on the executor, possibly after
        // super.loadAdTask has returned.
        DispatchTask task = new DispatchTask(4, this);
        executor.execute(task);
        super.loadAdTask();
    }

    public final int getRequestType() {
        BooleanFlag checkFlag = AdIdCache.CHECK_CUSTOM_FORMAT;
        // The result is 0 only when the check flag is on, the configuration is a custom format and
        // the allow flag is off. In every other case the request type comes from the server
        // response's request parameters.
        if ((Boolean) zzbd.zzc().a(checkFlag)) {
            ConfigResult config = adConfiguration;
            if (config.isCustomFormat) {
                BooleanFlag allowFlag = AdIdCache.ALLOW_CUSTOM_FORMAT;
                if (!((Boolean) zzbd.zzc().a(allowFlag))) {
                    return 0;
                }
            }
        }
        return ((RequestParams) loadContext.serverResponse.requestParams).requestType;
    }
}
