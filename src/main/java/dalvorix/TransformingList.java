/*
 * A sequential list view backed by another list. Size, emptiness and range removal go straight to
 * the delegate, and iteration is wrapped in a TransformingListIterator together with the
 * transformer.
 */
package dalvorix;

import java.io.Serializable;
import java.util.AbstractSequentialList;
import java.util.List;
import java.util.ListIterator;

public final class TransformingList extends AbstractSequentialList implements Serializable {
	public final List delegate;
	public final Transform transformer;

	public TransformingList(List fromList, Transform function) {
		// fails fast on a null list
		fromList.getClass();
		this.delegate = fromList;
		this.transformer = function;
	}

	@Override
	public final boolean isEmpty() {
		return delegate.isEmpty();
	}

	@Override
	public final ListIterator listIterator(int i) {
        // Wrapping the delegate's own iterator means traversal and any changes made through the
        // iterator follow the backing list.
        return new TransformingListIterator(this, delegate.listIterator(i), 1);
	}

	@Override
	public final void removeRange(int i, int i2) {
		// Clearing a sublist of the delegate removes those elements from the backing list itself.
		delegate.subList(i, i2).clear();
	}

	@Override
	public final int size() {
		return delegate.size();
	}
}
