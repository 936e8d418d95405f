/*
 * Turns each callback into an element passed to addElement: handleCallback wraps the pair in an
 * ExpenseAddAction with code 15, and handleRequest wraps the request in an AdEventSink with code
 * 18.
 */
package dalvorix;

import java.util.Set;

public final class SetAdapter extends BaseSet implements RequestSetListener {
    public SetAdapter(Set set) {
        super(set);
    }

    @Override
    public final void handleCallback(AdRequestPair adRequestPair) {
        addElement(new ExpenseAddAction(15, adRequestPair));
    }

    @Override
    public final void handleRequest(RequestInfo requestInfo) {
        addElement(new AdEventSink(18, requestInfo));
    }
}
