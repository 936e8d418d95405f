/*
 * Builds one provider from a context and a callback. The holder and the callback are each wrapped
 * in Optional2, the callback also through an IndexedFactory with index 0, and the two are joined
 * by a PairedFactory with the value 20 and then wrapped by SingletonProvider.
 */
package dalvorix;

import android.content.Context;

public final class ComponentHolder {
    public final ComponentHolder self = this;
    public final AdSessionHost parentComponent;
    public final Context context;
    public final StringCallback dependencies;
    public final SingletonProvider provider;

    public ComponentHolder(AdSessionHost adSessionHost, Context context, StringCallback stringCallback) {
        this.parentComponent = adSessionHost;
        this.context = context;
        this.dependencies = stringCallback;
        // This passes "this" out before the constructor ends. The three fields above are already
        // set, but provider is still null at this point.
        Optional2 selfInstance = Optional2.of(this);
        Optional2 callbackInstance = Optional2.of(stringCallback);
        IndexedFactory factory = new IndexedFactory(callbackInstance, 0);
        provider = SingletonProvider.wrap(new PairedFactory(selfInstance, factory, 20));
    }
}
