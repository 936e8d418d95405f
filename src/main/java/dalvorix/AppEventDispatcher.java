/*
 * Wraps each logPair key/value pair in a StringPairAction and dispatches it, one call at a time.
 */
package dalvorix;

import java.util.Set;

public final class AppEventDispatcher extends BaseSet implements StringPairCallback {
    public AppEventDispatcher(Set set) {
        super(set);
    }

    @Override
    public final synchronized void logPair(String key, String value) {
        dispatch(new StringPairAction(0, key, value));
    }
}
