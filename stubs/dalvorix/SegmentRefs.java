package dalvorix;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/** Stand-in for the kotlinx field updater of a segment's next pointer (see ListSegment). */
public final class SegmentRefs {
    public static final AtomicReferenceFieldUpdater<ListSegment, Object> nextUpdater =
            AtomicReferenceFieldUpdater.newUpdater(ListSegment.class, Object.class, "next");

    private SegmentRefs() {
    }
}
