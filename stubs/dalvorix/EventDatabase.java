package dalvorix;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Stand-in for the datatransport runtime's SQLiteEventStore (the library is not in the build). This
 * app keeps no transport events, so it holds no database and loads nothing.
 */
public final class EventDatabase implements MetricsStore {
    public final StoreConfig config;

    public EventDatabase(StoreConfig config) {
        this.config = config;
    }

    public SQLiteDatabase getDatabase() {
        throw new UnsupportedOperationException("no transport event store in this app");
    }

    public ArrayList loadEvents(SQLiteDatabase database, TransportContext transportContext, int limit) {
        return new ArrayList();
    }

    @Override
    public void recordDroppedEvent(long count, DropReason reason, String logSource) {
    }

    /** Joins the ids of the given events as "(1,2,3)". */
    public static String toIdList(Iterable events) {
        StringBuilder sb = new StringBuilder("(");
        Iterator it = events.iterator();
        while (it.hasNext()) {
            sb.append(((PersistedEvent) it.next()).id);
            if (it.hasNext()) {
                sb.append(',');
            }
        }
        sb.append(')');
        return sb.toString();
    }
}
