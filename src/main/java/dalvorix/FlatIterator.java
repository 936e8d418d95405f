/*
 * Walks the longs of a list of ranges in order, one range iterator at a time. currentIterator
 * opens the next range's iterator on demand and caches it in current; next clears that cache when
 * the range runs out, so the following call advances index to the next range.
 */
package dalvorix;

import java.util.Iterator;

public final class FlatIterator implements Iterator {
   public int index;
   public LongRangeIterator current;
   public final LongRangeList source;

   public FlatIterator(LongRangeList source) {
      this.source = source;
   }

   public final Iterator currentIterator() {
      LongRangeIterator current = this.current;
      if (current != null) {
         return current;
      }
      LongRangeList source = this.source;
      if (this.index < source.ranges.size()) {
         LongRange range = (LongRange)source.ranges.get(this.index++);
         return this.current = new LongRangeIterator(range);
      }
      return null;
   }

   @Override
   public final boolean hasNext() {
      Iterator iterator = this.currentIterator();
      return iterator != null && ((LongRangeIterator)iterator).hasNext();
   }

   @Override
   public final Object next() {
      // Both calls reach the same cached iterator, since current is cleared only afterwards.
      Long value = (Long)((LongRangeIterator)this.currentIterator()).next();
      if (!((LongRangeIterator)this.currentIterator()).hasNext()) {
         this.current = null;
      }

      return value;
   }

   @Override
   public final void remove() {
      throw new UnsupportedOperationException();
   }
}
