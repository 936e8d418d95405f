/*
 * Connects a mediation adapter to the ad loading pipeline, and the kind value from the constructor
 * picks one of two flavours for both entry points. loadAd starts the adapter request. Kind 0
 * passes a wrapped context, the request parcel and the extras JSON to the adapter's loadAd or
 * loadAlternateAd. The other kind either goes through reportFailure when the handle is already
 * initialized, or stores a pending BindingTask on the callback slot and then calls
 * loadWithListener. execute builds an AppComponent for the same request, attaches a lifecycle
 * delegate on the executor, wires a router or a callback bridge into loadParams.listener, and
 * returns the component's result.
 */
package dalvorix;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzm;
import com.google.android.gms.ads.internal.util.client.zzo;

import java.util.concurrent.Executor;

import org.json.JSONObject;

public final class AdLoadAction implements AdActionCallback {
    public final SignalSource signals;
    public final Executor executor;
    public final Context context;
    public final int kind;

    /**
     * Calls requestAd on the adapter with the request parcel and the extras JSON as a string. Any
     * failure is caught by the outer catch and only logged with the adapter name, including the
     * AdLoadException that wraps an adapter throwable, so the caller never sees an error from
     * here.
     */
    public static final void reportFailure(Callback callback, Extras extras, LoadParams loadParams) {
        try {
            LoaderHandle handle = (LoaderHandle) loadParams.handle;
            zzm requestParcel = ((AdRequestInfo) callback.request.info).requestParcel;
            String extrasJson = extras.json.toString();
            try {
                handle.adapter.requestAd(requestParcel, extrasJson);
            } catch (Throwable t) {
                throw new AdLoadException(t);
            }
        } catch (Exception e) {
            zzo.zzj("Fail to load ad from adapter " + loadParams.adapterName, e);
        }
    }

    @Override
    public final Object execute(Callback callback, Extras extras, LoadParams loadParams) {
        AppComponent component;
        switch (kind) {
            case 0:
                String str = loadParams.adapterName;
                AdGraph graph = (AdGraph) this.signals;
                component = new AppComponent(graph.base, graph.scope, new RequestContext(callback, extras, str), new ScopeHolder(new FormatHolder2(this, loadParams, extras), null, 0));
                BaseSet set = component.events();
                LoaderHandle handle = (LoaderHandle) loadParams.handle;
                // The delegate is registered with this.executor, so lifecycle events for the
                // loader handle are delivered on that executor and not on the calling thread.
                set.addListener(new AdLifecycleDelegate(0, handle), this.executor);
                RouterHandle routerHandle = (RouterHandle) component.routerProvider.provide();
                // For kind 0 the listener must be a LoadSlot, otherwise this cast throws
                // ClassCastException.
                LoadSlot slot = (LoadSlot) loadParams.listener;
                slot.setRouter(routerHandle);
                break;
            default:
                String str2 = loadParams.adapterName;
                AdGraph graph2 = (AdGraph) this.signals;
                component = new AppComponent(graph2.base, graph2.scope, new RequestContext(callback, extras, str2), new ScopeHolder(new LoadStep(this, loadParams, extras), null, 0));
                BaseSet set2 = component.events();
                LoaderHandle handle2 = (LoaderHandle) loadParams.handle;
                set2.addListener(new AdLifecycleDelegate(0, handle2), this.executor);
                EventReporter eventReporter = (EventReporter) component.reporterProvider.provide();
                Fetcher fetcher = (Fetcher) component.fetcherProvider.provide();
                StateObserver stateObserver = (StateObserver) component.observerProvider.provide();
                MetricsCollector metricsCollector = (MetricsCollector) component.metricsProvider.provide();
                CallbackSlot callbackSlot = (CallbackSlot) loadParams.listener;
                AdCallbackBridge bridge = new AdCallbackBridge(this, stateObserver, fetcher, eventReporter, metricsCollector);
                // Locks the slot, which is the same monitor loadAd holds when it stores
                // pendingTask, so the bridge and the pending task are published under one lock.
                synchronized (callbackSlot) {
                    callbackSlot.callbackBridge = bridge;
                }
                break;
        }
        return component.result();
    }

    @Override
    public final void loadAd(Callback callback, Extras extras, LoadParams loadParams) throws AdLoadException {
        RemoteAdListener adListener;
        switch (kind) {
            case 0:
                JSONObject json = extras.json;
                BinderBase listener = loadParams.listener;
                Object handleObject = loadParams.handle;
                Context appContext = this.context;
                try {
                    AdRequestInfo requestData = (AdRequestInfo) callback.request.info;
                    LogHelper logHelper = requestData.format;
                    zzm requestParcel = requestData.requestParcel;
                    // A format code of 3 selects loadAlternateAd and any other code selects
                    // loadAd. Both calls receive the same context wrapper, parcel, JSON and
                    // listener.
                    if (logHelper.code == 3) {
                        LoaderHandle handle = (LoaderHandle) handleObject;
                        String jsonString = json.toString();
                        adListener = (RemoteAdListener) listener;
                        try {
                            handle.adapter.loadAlternateAd(new ObjectWrapper(appContext), requestParcel, jsonString, adListener);
                        } catch (Throwable t) {
                            throw new AdLoadException(t);
                        }
                    } else {
                        LoaderHandle handle = (LoaderHandle) handleObject;
                        String jsonString2 = json.toString();
                        adListener = (RemoteAdListener) listener;
                        try {
                            handle.adapter.loadAd(new ObjectWrapper(appContext), requestParcel, jsonString2, adListener);
                        } catch (Throwable t) {
                            throw new AdLoadException(t);
                        }
                    }
                } catch (Exception e) {
                    zzo.zzj("Fail to load ad from adapter " + loadParams.adapterName, e);
                }
                break;
            default:
                LoaderHandle handle2 = (LoaderHandle) loadParams.handle;
                // An initialized handle skips binding entirely and returns right after
                // reportFailure.
                if (handle2.isInitialized()) {
                    reportFailure(callback, extras, loadParams);
                    return;
                } else {
                    // The task is stored on the slot before the adapter call, so it is already in
                    // place when loadWithListener starts.
                    BindingTask binding = new BindingTask(this, callback, extras, loadParams, 24, false);
                    BinderBase listener2 = loadParams.listener;
                    CallbackSlot slot = (CallbackSlot) listener2;
                    synchronized (slot) {
                        slot.pendingTask = binding;
                    }
                    Context appContext2 = this.context;
                    AdRequestInfo requestData2 = (AdRequestInfo) callback.request.info;
                    // The same listener object is cast to both CallbackSlot and ParamsHolder, so
                    // it must implement both types.
                    ParamsHolder paramsHolder = (ParamsHolder) listener2;
                    String extrasJson = extras.json.toString();
                    zzm requestParcel2 = requestData2.requestParcel;
                    try {
                        handle2.adapter.loadWithListener(new ObjectWrapper(appContext2), requestParcel2, paramsHolder, extrasJson);
                    } catch (Throwable t2) {
                        throw new AdLoadException(t2);
                    }
                }
                break;
        }
    }

    public AdLoadAction(Context context, Executor executor, SignalSource signalSource, int i) {
        this.kind = i;
        this.context = context;
        this.executor = executor;
        this.signals = signalSource;
    }
}
