/*
 * Iterator over linked entries from a start node up to and including an end node. It follows next
 * links for direction 0 and previous links otherwise. The callback a keeps iteration correct when
 * entries are removed.
 */
package dalvorix;

import java.util.Iterator;

public final class TreeIterator extends bt1 implements Iterator {
    public final int direction;
    public LinkedEntry first;
    public LinkedEntry last;

    public TreeIterator(LinkedEntry current, LinkedEntry end, int direction) {
        this.direction = direction;
        this.first = end;
        this.last = current;
    }

    @Override
    public final void a(LinkedEntry removed) {
        LinkedEntry end = this.first;
        if (end == removed && removed == this.last) {
            this.last = null;
            this.first = null;
        }
        LinkedEntry currentEnd = this.first;
        if (currentEnd == removed) {
            switch (this.direction) {
                case 0:
                    this.first = currentEnd.previous;
                    break;
                default:
                    this.first = currentEnd.next;
                    break;
            }
        }
        LinkedEntry current = this.last;
        if (current == removed) {
            LinkedEntry newEnd = this.first;
            this.last = (current == newEnd || newEnd == null) ? null : nextNode(current);
        }
    }

    public final LinkedEntry nextNode(LinkedEntry linkedEntry) {
        switch (this.direction) {
            case 0:
                return linkedEntry.next;
            default:
                return linkedEntry.previous;
        }
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.last != null;
    }

    @Override // java.util.Iterator
    public final Object next() {
        LinkedEntry current = this.last;
        LinkedEntry end = this.first;
        this.last = (current == end || end == null) ? null : nextNode(current);
        return current;
    }
}
