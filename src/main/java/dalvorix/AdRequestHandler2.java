/*
 * Decides whether a response can be served and builds the future that serves it, with kind fixed
 * by which constructor ran. Kind 0 accepts responses carrying a non-empty "tab_url" when the
 * context is an Activity. It resets a stored "action" value when a flag is on, and chains a
 * UriTransform on the executor. Kind 1 accepts responses whose render params carry a renderId. It
 * builds an AdComponent around a plain View, submits the render task, and passes it through
 * CUSTOM_RENDER_SYN and CUSTOM_RENDER_ACK signal stages before chaining the component's render
 * result. handleRequest relies on the checks made in shouldHandle.
 */
package dalvorix;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.ads.internal.client.zzbd;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

public final class AdRequestHandler2 implements AdRequestCallback {
    public final int kind;
    public final Context context;
    /**
     * These Object fields hold different types per kind. For kind 0, config is the Executor,
     * helper the ConsentStateManager and loader the AdSessionProvider. For kind 1, config is the
     * HelperConfig, helper the ExecutorProvider and loader the SignalChannel. The casts in both
     * methods depend on this mapping.
     */
    public final Object helper;
    public final Object config;
    public final Object source;
    public final Object loader;

    /**
     * Builds the custom-render flavour (kind 1). The placeholder goes into source and must be an
     * AppGraph for handleRequest's cast.
     */
    public AdRequestHandler2(Context context, AbstractPlaceholder abstractPlaceholder, SignalChannel signalChannel, ExecutorProvider executorProvider, HelperConfig helperConfig) {
        this.kind = 1;
        this.context = context;
        this.source = abstractPlaceholder;
        this.loader = signalChannel;
        this.helper = executorProvider;
        this.config = helperConfig;
    }

    @Override // dalvorix.AdRequestCallback
    public final boolean shouldHandle(Callback callback, Extras extras) {
        switch (kind) {
            case 0:
                Context context = this.context;
                if ((context instanceof Activity) && ActivityChecks.isActivity(context)) {
                    String str = null;
                    // getString throws when "tab_url" is missing. The exception is ignored, so str
                    // stays null and TextUtils.isEmpty makes the method return false.
                    try {
                        str = extras.json.getString("tab_url");
                    } catch (Exception unused) {
                    }
                    if (!TextUtils.isEmpty(str)) {
                        return true;
                    }
                }
                return false;
            default:
                // Kind 1 needs a non-null config, render params and renderId. renderData is not
                // checked here, and neither is the creatives list.
                if (((HelperConfig) this.config) != null) {
                    RenderParams renderParams = extras.renderParams;
                    if (renderParams != null) {
                        String str2 = renderParams.renderId;
                        if (str2 != null) {
                            return true;
                        }
                    }
                }
                return false;
        }
    }

    @Override // dalvorix.AdRequestCallback
    public final FutureResult handleRequest(Callback callback, Extras extras) {
        String str;
        switch (kind) {
            case 0:
                BooleanFlag booleanFlag = AdFlags.CUSTOM_TAB_FLAG;
                // Only when the custom-tab flag is on is an empty "action" value written and
                // committed, and this happens before the URL is parsed.
                if (((Boolean) zzbd.zzc().a(booleanFlag)).booleanValue()) {
                    PreferenceStore store = ((AdSessionProvider) this.loader).createStore();
                    store.put("action", "");
                    store.commit();
                }
                try {
                    str = extras.json.getString("tab_url");
                } catch (Exception unused) {
                    str = null;
                }
                // A missing or unreadable tab_url becomes a null Uri, which is handed to
                // UriTransform as is.
                Uri parse = str != null ? Uri.parse(str) : null;
                RequestParams requestParams = (RequestParams) callback.response.params;
                // The chain starts from the already-completed Scheduler.DONE, so the transform
                // runs on the executor held in config.
                return AesKeyUtils.chain(Scheduler.DONE, new UriTransform(this, parse, callback, extras, requestParams, 0), (Executor) this.config);
            default:
                Context context = this.context;
                View view = new View(context);
                AdFormat adFormat = AdFormat.CUSTOM_RENDER;
                // get(0) throws when creatives is empty, because shouldHandle never checks that
                // list.
                Creative creative = (Creative) extras.creatives.get(0);
                AdViewHolder adViewHolder = new AdViewHolder(view, null, adFormat, creative);
                RequestContext requestContext = new RequestContext(callback, extras, null);
                AppGraph appGraph = (AppGraph) this.source;
                RootGraph rootGraph = appGraph.root;
                AppGraph parentGraph = appGraph.parentGraph;
                AdComponent component = new AdComponent(rootGraph, parentGraph, requestContext, adViewHolder);
                Fetcher fetcher = (Fetcher) component.fetcherProvider.provide();
                Parser parser = (Parser) component.parserProvider.provide();
                Cache cache = (Cache) component.cacheProvider.provide();
                Renderer renderer = (Renderer) component.rendererProvider.provide();
                SlotConnection slotConnection = (SlotConnection) component.slotProvider.provide();
                AdEvent2 adEvent2 = new AdEvent2(fetcher, parser, cache, renderer, slotConnection);
                RenderParams renderParams = extras.renderParams;
                String str2 = renderParams.renderData;
                String str3 = renderParams.renderId;
                RenderRequest renderRequest = new RenderRequest(adEvent2, str2, str3);
                SignalChannel signalChannel = (SignalChannel) this.loader;
                PreferenceStore renderTask = new PreferenceStore(4, this, renderRequest);
                ExecutorProvider executorProvider = (ExecutorProvider) this.helper;
                TaskWrapper taskWrapper = new TaskWrapper(6, renderTask);
                Scheduler idle = SignalChannel.NONE;
                List list = Collections.EMPTY_LIST;
                // The render task is submitted here, before any stage exists, and its future
                // becomes the input of the SYN stage.
                FutureResult submitted = ((ListeningExecutor) executorProvider).submit(taskWrapper);
                SignalType synType = SignalType.CUSTOM_RENDER_SYN;
                AdEvent2 synStage = new AdEvent2(signalChannel, synType, null, idle, list, submitted);
                // The ACK stage is derived from the SYN stage's future, so acknowledgement follows
                // the render submission.
                AdEvent2 ackStage = ((SignalChannel) synStage.channel).stage(synStage.toFuture(), SignalType.CUSTOM_RENDER_ACK);
                Scheduler w = AesKeyUtils.wrap(component.renderResult());
                SignalRecord signalRecord = new SignalRecord(1, w);
                ListeningExecutor defaultExecutor = ExecutorPool.DEFAULT;
                FutureResult future = (FutureResult) ackStage.future;
                SignalChannel channel = (SignalChannel) ackStage.channel;
                Object type = ackStage.type;
                String name = (String) ackStage.name;
                FutureResult input = (FutureResult) ackStage.input;
                List items = (List) ackStage.items;
                // The render result is chained after the ACK future on the DEFAULT executor. The
                // returned event keeps the ACK stage's channel, type, name, input and items, and
                // replaces only the future.
                ChainedFuture chained = AesKeyUtils.chain(future, signalRecord, defaultExecutor);
                return new AdEvent2(channel, type, name, input, items, chained).toFuture();
        }
    }

    /**
     * Builds the custom-tab flavour (kind 0). The Executor is stored in config, and that executor
     * is the one handleRequest chains on.
     */
    public AdRequestHandler2(Context context, Executor executor, RequestSource requestSource, ConsentStateManager consentStateManager, AdSessionProvider adSessionProvider2) {
        this.kind = 0;
        this.context = context;
        this.source = requestSource;
        this.config = executor;
        this.helper = consentStateManager;
        this.loader = adSessionProvider2;
    }
}
