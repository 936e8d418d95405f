/*
 * Read-only random-access list base. Factories wrap arrays in RegularImmutableList and return the
 * shared EMPTY for zero length. Searching, hashing, equality, iteration and copying are all built
 * on size() and get(i), which subclasses supply. The mutators declared here throw
 * UnsupportedOperationException, and subList returns views rather than copies.
 */
package dalvorix;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.RandomAccess;

public abstract class ImmutableList extends ImmutableCollection implements List, RandomAccess {

	/**
	 * Shared iterator returned for every empty list, so iterating an empty list allocates nothing.
	 */
	public static final UnmodifiableListIterator EMPTY_ITERATOR = new UnmodifiableListIterator(
			RegularImmutableList.EMPTY, 0);

	public static RegularImmutableList of(Object e1) {
		Object[] contents = new Object[] { e1 };
		DelimiterUtils.checkElementsNotNull(contents, contents.length);
		return createFromArray(contents, contents.length);
	}

	public static RegularImmutableList of(Object e1, Object e2) {
		Object[] contents = new Object[] { e1, e2 };
		DelimiterUtils.checkElementsNotNull(contents, contents.length);
		return createFromArray(contents, contents.length);
	}

	public static RegularImmutableList of(Object p0, Object p1, Object p2, Object p3, Object p4, Object p5,
			Object p6, Object p7, Object e8, Object e9, Object e10, Object e11, Object... others) {
		// The twelve fixed arguments come first, then the varargs. For example, 14 arguments give
		// an array of length 14, with others at indexes 12 and 13.
		Object[] contents = new Object[12 + others.length];
		contents[0] = p0;
		contents[1] = p1;
		contents[2] = p2;
		contents[3] = p3;
		contents[4] = p4;
		contents[5] = p5;
		contents[6] = p6;
		contents[7] = p7;
		contents[8] = e8;
		contents[9] = e9;
		contents[10] = e10;
		contents[11] = e11;
		System.arraycopy(others, 0, contents, 12, others.length);
		DelimiterUtils.checkElementsNotNull(contents, contents.length);
		return createFromArray(contents, contents.length);
	}

	public static ImmutableList copyOf(Collection collection) {
		// Immutable collections skip the null check. A partial view is copied into its own array,
		// and any other list is returned as is.
		if (collection instanceof ImmutableCollection) {
			ImmutableList list = ((ImmutableCollection) collection).asList();
			if (list.isPartialView()) {
				Object[] contents = list.toArray(ImmutableCollection.EMPTY_ARRAY);
				list = createFromArray(contents, contents.length);
			}
			return list;
		}
		Object[] contents = collection.toArray();
		DelimiterUtils.checkElementsNotNull(contents, contents.length);
		return createFromArray(contents, contents.length);
	}

	public static RegularImmutableList copyOfArray(Object[] objects) {
		if (objects.length == 0) {
			return RegularImmutableList.EMPTY;
		}
		// Cloned so later writes to the caller's array do not show through the list.
		Object[] contents = objects.clone();
		DelimiterUtils.checkElementsNotNull(contents, contents.length);
		return createFromArray(contents, contents.length);
	}

	public static RegularImmutableList of(Long e1, Long e2, Long e3, Long e4, Long e5) {
		Object[] contents = new Object[] { e1, e2, e3, e4, e5 };
		DelimiterUtils.checkElementsNotNull(contents, contents.length);
		return createFromArray(contents, contents.length);
	}

	public static RegularImmutableList createFromArray(Object[] elements, int length) {
		// The length may be smaller than elements.length; only the first length slots belong to
		// the list.
		return length == 0 ? RegularImmutableList.EMPTY : new RegularImmutableList(elements, length);
	}

	@Override
	public final ImmutableList asList() {
		return this;
	}

	@Override
	public final int indexOf(Object o) {
		// Elements passed through the null check, so a null argument returns -1 without scanning.
		if (o == null) {
			return -1;
		}
		for (int i = 0, n = size(); i < n; i++) {
			if (o.equals(get(i))) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public final int lastIndexOf(Object o) {
		if (o == null) {
			return -1;
		}
		for (int i = size() - 1; i >= 0; i--) {
			if (o.equals(get(i))) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public final boolean contains(Object object) {
		return indexOf(object) >= 0;
	}

	@Override
	public final Iterator iterator() {
		return listIterator(0);
	}

	@Override
	public final SingleValueIterator unmodifiableIterator() {
		return listIterator(0);
	}

	@Override
	public final ListIterator listIterator() {
		return listIterator(0);
	}

	@Override
	public final UnmodifiableListIterator listIterator(int index) {
		// checkPositionIndex allows index == size, so an empty list accepts only 0 and gets the
		// shared iterator.
		Preconditions.checkPositionIndex(index, size());
		if (isEmpty()) {
			return EMPTY_ITERATOR;
		}
		return new UnmodifiableListIterator(this, index);
	}

	@Override
	public ImmutableList subList(int fromIndex, int toIndex) {
		// Sizes are derived from the indexes. For example, subList(2, 5) on 10 elements gives a
		// view at offset 2 with length 3, while (0, 10) returns this list itself.
		Preconditions.checkPositionIndexes(fromIndex, toIndex, size());
		int length = toIndex - fromIndex;
		if (length == size()) {
			return this;
		}
		if (length == 0) {
			return RegularImmutableList.EMPTY;
		}
		return new ImmutableSubList(this, fromIndex, length);
	}

	@Override
	public final int hashCode() {
		int hashCode = 1;
		for (int i = 0, n = size(); i < n; i++) {
			// Same formula as List.hashCode, so equal lists of other types hash alike. For
			// example, [a] hashes to 31 + a.hashCode(). get(i) is called without a null guard.
			hashCode = 31 * hashCode + get(i).hashCode();
		}
		return hashCode;
	}

	@Override
	public final boolean equals(Object object) {
		if (object == (Object) this) {
			return true;
		}
		if (object instanceof List) {
			List<?> that = (List<?>) object;
			final int size = size();
			if (size != that.size()) {
				return false;
			}
			// Lists with RandomAccess are compared index by index. Others are walked with two
			// iterators, and both must run out together.
			if (that instanceof RandomAccess) {
				for (int i = 0; i < size; i++) {
					if (!Objects.equals(get(i), that.get(i))) {
						return false;
					}
				}
			} else {
				Iterator ourItr = iterator();
				Iterator<?> theirItr = that.iterator();
				while (ourItr.hasNext()) {
					if ((!theirItr.hasNext()) || (!Objects.equals(ourItr.next(), theirItr.next()))) {
						return false;
					}
				}
				return !theirItr.hasNext();
			}
			return true;
		}
		return false;
	}

	@Override
	public final void add(int index, Object element) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final boolean addAll(int index, Collection collection) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final Object remove(int index) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final Object set(int index, Object element) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int copyIntoArray(Object[] dst, int offset) {
		for (int i = 0, n = size(); i < n; i++) {
			// dst must have room from offset on. For example, offset 3 with 4 elements fills slots
			// 3 to 6 and returns 7, the next free slot.
			dst[offset + i] = get(i);
		}
		return offset + size();
	}
}
