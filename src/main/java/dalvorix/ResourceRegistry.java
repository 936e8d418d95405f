/*
 * Keeps resource holders in insertion order. disposeAll clears each holder in that order, then
 * empties the map so the registry can be filled again.
 */
package dalvorix;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class ResourceRegistry {
    public final LinkedHashMap entries = new LinkedHashMap();

    public final void disposeAll() {
        Collection values = this.entries.values();
        Iterator it = values.iterator();
        while (it.hasNext()) {
            ((ResourceHolder) it.next()).clear();
        }
        this.entries.clear();
    }
}
