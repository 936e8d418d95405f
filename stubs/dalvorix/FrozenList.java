package dalvorix;

import java.util.Arrays;

/** Stand-in for Guava's ImmutableList (Guava is not on the class path): a fixed list with only the members called. */
public final class FrozenList<E> implements SelectionList {
    public static final FrozenList<Object> EMPTY = new FrozenList<>(new Object[0]);

    public final Object[] items;

    private FrozenList(Object[] items) {
        this.items = items;
    }

    @SuppressWarnings("unchecked")
    public static <E> FrozenList<E> empty() {
        return (FrozenList<E>) EMPTY;
    }

    public static FrozenList<Object> fromArray(Object[] items, int count) {
        return count == 0 ? EMPTY : new FrozenList<>(Arrays.copyOf(items, count));
    }

    public int getCount() {
        return items.length;
    }

    @SuppressWarnings("unchecked")
    public E get(int index) {
        return (E) items[index];
    }
}
