/*
 * Pairs a service binder with a component name by passing both to the parent constructor.
 */
package dalvorix;

import android.content.ComponentName;

public final class ComponentConnection
extends CustomTabsServiceClient {
    public ComponentConnection(TabsServiceBinder binder, ComponentName componentName) {
        super(binder, componentName);
    }
}
