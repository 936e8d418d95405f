/*
 * Builds an ad response in one of three ways, chosen by which constructor ran (variant 0, 1 or 2).
 * Each path loads the shared RequestBuilder with the request info, bundle and new AppSettings. It
 * attaches config or the extra bundle only when the matching remote flag is on. It then builds a
 * factory around the root host, session and a wrapper over the builder, and returns the
 * component's execute applied to its prepare. The builder is mutated in place, so calls that share
 * it overwrite each other's fields.
 */
package dalvorix;

import android.os.Bundle;

import com.google.android.gms.ads.internal.client.zzbd;

public final class ComponentProvider extends AdRequestBase {

    public final Object source;
    public final AdSessionHost request;
    public final Config config;
    public final Session session;
    public final RequestBuilder builder;
    public final ResultListener listener;
    /**
     * Variant picks the branch in buildResponse, and source holds the AdAdapter, ExpenseAddAction
     * or ExtraBundle that matches it.
     */
    public final int variant;


    public ComponentProvider(AdSessionHost request, AdAdapter source, RequestBuilder builder, Session session, ResultListener listener, Config config)
    {
    this.variant = 0;
    this.request = request;
    this.source = source;
    this.builder = builder;
    this.session = session;
    this.listener = listener;
    this.config = config;
    }

    public ComponentProvider(AdSessionHost request, RequestBuilder builder, ExpenseAddAction source, Session session, ResultListener listener, Config config)
    {
    this.variant = 1;
    this.request = request;
    this.builder = builder;
    this.source = source;
    this.session = session;
    this.listener = listener;
    this.config = config;
    }

    public ComponentProvider(AdSessionHost request, RequestBuilder builder, Session session, ExtraBundle source, ResultListener listener, Config config)
    {
    this.variant = 2;
    this.request = request;
    this.builder = builder;
    this.session = session;
    this.source = source;
    this.listener = listener;
    this.config = config;
    }

    @Override
    public final Result buildResponse(AdRequestInfo hostCallback, Bundle bundle, Extras psList, AdRequestPair currentList)
    {
        switch (variant)
        {
        case 0:
            RequestBuilder requestBuilder = builder;
            requestBuilder.requestInfo = hostCallback;
            requestBuilder.bundle = bundle;
            AppSettings app = new AppSettings(currentList, psList, listener, 20);
            requestBuilder.appSettings = app;

            BooleanFlag flag = AdFlags.applyConfig;
            // Config is attached only when the applyConfig flag reads true at call time; otherwise
            // the builder keeps whatever config it already held.
            if ((Boolean) zzbd.zzc().get(flag))
            {
                requestBuilder.config = config;
            }

            AdSessionHost source = request.root;
            RequestWrapper delivery = new RequestWrapper(builder);
            AdAdapter list = (AdAdapter) this.source;
            Module refresh = new Module(16, null);
            Session session = this.session;

            // Session and adapter are checked before the factory gets them; the adapter is the
            // source cast back from the variant 0 constructor.
            Checks.checkRequirement(session, Session.class);
            Checks.checkRequirement(list, AdAdapter.class);
            FactoryA factory = new FactoryA(source, refresh, list, new Provider(17), session, delivery, new Module(21), null, null);

            // The output of prepare goes straight into execute on the same component, and that
            // result is the response.
            Component helper = (Component) factory.componentProvider.zzb();
            return helper.execute(helper.prepare());

        case 1:
            requestBuilder = builder;
            requestBuilder.requestInfo = hostCallback;
            requestBuilder.bundle = bundle;
            app = new AppSettings(currentList, psList, listener, 20);
            requestBuilder.appSettings = app;

            flag = AdFlags.applyConfig;
            if ((Boolean) zzbd.zzc().get(flag))
            {
                requestBuilder.config = config;
            }

            source = request.root;
            delivery = new RequestWrapper(builder);
            ExpenseAddAction action = (ExpenseAddAction) this.source;
            session = this.session;

            Checks.checkRequirement(session, Session.class);
            Checks.checkRequirement(action, ExpenseAddAction.class);
            // Variant 1 differs only in its factory: it has no Module(16) and no adapter, and
            // takes the ExpenseAddAction instead.
            FactoryB factory2 = new FactoryB(source, new Provider(17), session, delivery, new Module(21), action, null, null);

            Component helper2 = (Component) factory2.componentProvider.zzb();
            return helper2.execute(helper2.prepare());

        default:
            requestBuilder = builder;
            requestBuilder.requestInfo = hostCallback;
            requestBuilder.bundle = bundle;
            app = new AppSettings(currentList, psList, listener, 20);
            requestBuilder.appSettings = app;

            flag = AdFlags.applyExtraBundle;
            // The extra bundle is applied before config and only when non-null, so a null source
            // leaves the builder's earlier extraBundle in place.
            if ((Boolean) zzbd.zzc().get(flag))
            {
                ExtraBundle extraBundle = (ExtraBundle) this.source;

                if (extraBundle != null)
                {
                    requestBuilder.extraBundle = extraBundle;
                }
            }

            flag = AdFlags.applyConfig;
            if ((Boolean) zzbd.zzc().get(flag))
            {
                requestBuilder.config = config;
            }

            source = request.root;
            delivery = new RequestWrapper(builder);
            session = this.session;

            Checks.checkRequirement(session, Session.class);

            // Variant 2 hands no source object to its factory and takes the component from zza()
            // rather than componentProvider.
            FactoryC factory3 = new FactoryC(source, new Provider(17), session, delivery, new Module(21), null, null);

            Component helper3 = factory3.zza();
            return helper3.execute(helper3.prepare());

        }
    }

}
