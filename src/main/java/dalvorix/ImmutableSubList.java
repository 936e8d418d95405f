/*
 * Immutable view of a window of a parent ImmutableList that starts at offset and holds length
 * elements. It reports the parent's internal array with bounds shifted by offset. Index checks use
 * this view's length, and the checked indices are then shifted into the parent.
 */
package dalvorix;

public final class ImmutableSubList extends ImmutableList {
    public final transient int length;
    public final transient int offset;
    public final transient ImmutableList parent;

    /**
     * The bounds are not checked here; offset + length must lie within the parent.
     */
    public ImmutableSubList(ImmutableList parent, int offset, int length) {
        super();
        this.parent = parent;
        this.offset = offset;
        this.length = length;
    }

    @Override // dalvorix.ImmutableList
    public final Object[] internalArray() {
        return this.parent.internalArray();
    }

    @Override // dalvorix.ImmutableList
    public final int internalArrayStart() {
        return this.parent.internalArrayStart() + this.offset;
    }

    @Override // dalvorix.ImmutableList
    public final int internalArrayEnd() {
        return this.parent.internalArrayStart() + this.offset + this.length;
    }

    @Override // dalvorix.ImmutableList, java.util.List
    public final Object get(int index) {
        Preconditions.checkElementIndex(index, this.length);
        return this.parent.get(index + this.offset);
    }

    @Override // dalvorix.ImmutableList
    public final boolean isPartialView() {
        return true;
    }

    @Override // dalvorix.ImmutableList, java.util.List
    public final ImmutableList subList(int fromIndex, int toIndex) {
        // Delegating to the parent keeps nested views one level deep: with offset 3, subList(1, 4)
        // becomes parent.subList(4, 7).
        Preconditions.checkPositionIndexes(fromIndex, toIndex, this.length);
        int i3 = this.offset;
        return this.parent.subList(fromIndex + i3, toIndex + i3);
    }

    @Override // java.util.Collection, java.util.List
    public final int size() {
        return this.length;
    }
}
