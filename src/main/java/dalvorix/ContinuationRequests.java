/*
 * Holds a batch of work requests for one WorkManagerHost and precomputes their ids as strings.
 */
package dalvorix;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class ContinuationRequests extends ContinuationBase {
    public static final String TAG = LogHelper.workTag("WorkContinuationImpl");
    public final ArrayList allIds;
    public boolean enqueued;
    public final ArrayList idStrings;
    public final List requests;
    public final WorkManagerHost workManagerImpl;

    public ContinuationRequests(WorkManagerHost f, List g) {
        this.workManagerImpl = f;
        this.requests = g;
        // Both id lists start with one string per request, in request order. An empty request list
        // gives two empty lists.
        this.idStrings = new ArrayList(g.size());
        this.allIds = new ArrayList();
        for (int i = 0; i < g.size(); i++) {
            String s = ((WorkRequestEntry) g.get(i)).id.toString();
            // Each id's string form is checked for null before it is stored.
            Preconditions2.checkNotNull("toString(...)", s);
            this.idStrings.add(s);
            this.allIds.add(s);
        }
    }

    public static HashSet createSet(ContinuationRequests requests) {
        HashSet set = new HashSet();
        // Serves only as a null check on the argument; the returned set is always empty.
        requests.getClass();
        return set;
    }
}
