/*
 * Immutable set of a map's entries held in an array, with a fixed size. Iteration and copying go
 * through asList, which is an ImmutableEntryList over this set. Membership is checked against the
 * map.
 */
package dalvorix;

import java.util.Iterator;
import java.util.Map;

public final class RegularEntrySet extends ImmutableSet {

	public final transient ImmutableMap map;
	public final transient Object[] entries;
	public final transient int size;

	public RegularEntrySet(ImmutableMap map, Object[] entries, int size) {
		this.map = map;
		this.entries = entries;
		this.size = size;
	}

	@Override
	public final int copyIntoArray(Object[] dst, int offset) {
		return asList().copyIntoArray(dst, offset);
	}

	@Override
	public final SingleValueIterator unmodifiableIterator() {
		return asList().listIterator(0);
	}

	@Override
	public final Iterator iterator() {
		return asList().listIterator(0);
	}

	@Override
	public final boolean contains(Object object) {
		if (object instanceof Map.Entry) {
			Map.Entry entry = (Map.Entry) object;
			Object key = entry.getKey();
			Object value = entry.getValue();
			// The key is looked up in the map and its value compared. An entry with a null value
			// is never contained.
			if (value != null && value.equals(map.get(key))) {
				return true;
			}
		}

		return false;
	}

	@Override
	public final int size() {
		return size;
	}

	@Override
	public final boolean isPartialView() {
		// Marked as a partial view, so ImmutableList.copyOf copies its elements into a new array
		// instead of returning this set's list.
		return true;
	}

	@Override
	public final ImmutableList createAsList() {
		return new ImmutableEntryList(this);
	}
}
