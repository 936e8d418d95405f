/*
 * Loads an ad by filling a shared request builder with this call's request info, extras and a
 * callback, then building a component from the host's root and running its prepared request. When
 * the v4 flag is on, the builder's config is also set to the stored session config. The five
 * collaborators are fixed in the constructor. `loadAd` writes into `configHolder` on every call,
 * so each call overwrites the builder state left by the previous one.
 */
package dalvorix;

import android.os.Bundle;

import com.google.android.gms.ads.internal.client.zzbd;

public final class AdRequestHandler extends AdRequestBase {

    public final AdSessionHost requestFactory;

    public final RequestBuilder configHolder;

    public final Session serviceProvider;

    public final ResultListener signalsFactory;

    public final Config sessionHolder;

    public AdRequestHandler(final AdSessionHost arequestFactory,
                            final RequestBuilder aconfigHolder,
                            final Session aserviceProvider,
                            final ResultListener asignalsFactory,
                            final Config asessionHolder) {
        super();
        this.requestFactory = arequestFactory;
        this.configHolder = aconfigHolder;
        this.serviceProvider = aserviceProvider;
        this.signalsFactory = asignalsFactory;
        this.sessionHolder = asessionHolder;
    }

    @Override
    public Result loadAd(final AdRequestInfo parameter,
                                        final Bundle abundle,
                                        final ConfigResult aparams,
                                        final AdRequestPair aadLoadCallback) {
        // The builder is filled before it is wrapped below, so the wrapper is built around this
        // call's info, extras and callback.
        this.configHolder.requestInfo = parameter;
        this.configHolder.extras = abundle;
        this.configHolder.callback = new RequestCallback(aadLoadCallback,
            aparams, this.signalsFactory, 20);

        // The config is replaced only when the flag reads true; otherwise whatever config the
        // builder already holds stays in place.
        final BooleanFlag flag = AdFlags.v4;
        if (((Boolean) zzbd.zzc()
            .a(flag)).booleanValue()) {
            this.configHolder.config = this.sessionHolder;
        }

        // The component is built from the host's `root`, not from `requestFactory` itself.
        final AdSessionHost requestFactory = AdRequestHandler.this.requestFactory.root;
            
        final RequestWrapper handle = new RequestWrapper(AdRequestHandler.this.configHolder);
        
        final Session serviceProvider = this.serviceProvider; 
        Guards.checkBuilderSet(serviceProvider, Session.class);
        final AdLoaderComponent generatedMainComponent = new AdComponentFactory(requestFactory,
            new AdProvider(17), serviceProvider,
            handle, new Module(21), null, null).create();
        
        // `prepare` runs on the same component first, and its result is passed straight to
        // `execute`.
        return generatedMainComponent.execute(generatedMainComponent.prepare());
    }

}
