/*
 * Walks the values of every collection in a CollectionMap's value list in order: next() switches
 * to the following collection's value iterator only when the current one is exhausted, starting
 * from an empty iterator.
 */
package dalvorix;

public final class NestedIterator extends SingleValueIterator {
    public final UnmodifiableListIterator outer;
    public SingleValueIterator inner;

    public NestedIterator(CollectionMap trackIndex) {
        super(3);
        outer = ((TrackGroupList) trackIndex.map.values()).listIterator(0);
        inner = IteratorSupport.EMPTY;
    }

    @Override
    public final boolean hasNext() {
        return inner.hasNext() || outer.hasNext();
    }

    @Override
    public final Object next() {
        if (!inner.hasNext()) {
            ImmutableCollection nextCollection = (ImmutableCollection) outer.next();
            inner = nextCollection.valueIterator();
        }
        return inner.next();
    }
}
