/*
 * Map that drops its eldest entry once an insert pushes the size past maxSize, releasing that
 * entry's value first.
 */
package dalvorix;

import java.util.Map;

public final class LruMap extends SizedLinkedMap {
   public LruMap(int maxSize) {
      super(maxSize);
   }

   @Override
   public final boolean removeEldestEntry(Map.Entry eldest) {
      // With maxSize 2, a third entry removes the eldest; a null value is evicted without release.
      if (this.size() > this.maxSize) {
         CacheEntry entry = (CacheEntry)eldest.getValue();
         if (entry != null) {
            ((ResourceEntry)entry).release();
         }

         return true;
      } else {
         return false;
      }
   }
}
