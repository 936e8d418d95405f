package dalvorix;

/**
 * Stand-in for kotlinx.coroutines.internal.Segment (internal to kotlinx, so not usable from this
 * code): a node of a linked list of segments with consecutive ids. Used only by
 * FuelUtils.findSegment, which no job calls.
 */
public abstract class ListSegment {
    public final long id;
    /** The next segment, or FuelUtils.CLOSED_SENTINEL once the list is closed. */
    public volatile Object next;
    public volatile boolean removed;

    protected ListSegment(long id) {
        this.id = id;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void remove() {
        removed = true;
    }
}
