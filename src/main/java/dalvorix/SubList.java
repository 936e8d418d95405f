/*
 * Fixed-size view of a contiguous part of a parent list, mapping each index by adding offset.
 */
package dalvorix;

import java.util.List;
import java.util.RandomAccess;

public final class SubList extends BaseList implements RandomAccess {
   public final BaseList parent;
   public final int offset;
   public final int size;

   public SubList(BaseList parent, int offset, int end) {
      super(0);
      this.parent = parent;
      this.offset = offset;
      MathUtils.checkRange(offset, end, parent.getSize());
      this.size = end - offset;
   }

   @Override
   public final int getSize() {
      return this.size;
   }

   @Override
   public final Object get(int index) {
      int size = this.size;
      if (index < 0 || index >= size) {
         // Bounds are checked against this view, not the parent, so index size fails even when the
         // parent has more items.
         throw new IndexOutOfBoundsException(MessageFormatter.concat("index: ", index, ", size: ", size));
      }
      return this.parent.get(this.offset + index);
   }

   @Override
   public final List subList(int from, int to) {
      MathUtils.checkRange(from, to, this.size);
      int offset = this.offset;
      // Nested views point at the original parent: offset 5 with 2..4 gives offset 7, end 9.
      return new SubList(this.parent, from + offset, offset + to);
   }
}
