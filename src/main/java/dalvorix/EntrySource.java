package dalvorix;

import java.util.AbstractList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A list of entries that may change while it is read; ConsumptionRecords iterates it newest
 * first.
 */
public class EntrySource extends AbstractList {
    public final CopyOnWriteArrayList entries = new CopyOnWriteArrayList();

    @Override
    public Object get(int index) {
        return entries.get(index);
    }

    @Override
    public int size() {
        return entries.size();
    }

    @Override
    public boolean add(Object entry) {
        return entries.add(entry);
    }
}
