/*
 * Adapts IndexedList to java.util.Map. The entry, key and value views are each created on first
 * request and cached in p, q and r, so later calls return the same view object. containsAll and
 * removeAll treat the given elements as keys and go through the inherited containsKey and remove.
 * putAll first calls ensureCapacity and then copies each entry through put.
 */
package dalvorix;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public final class ArrayMap extends IndexedList implements Map {
   /**
    * Cached view fields stay null until entrySet, keySet or values first runs, and are filled at
    * most once per map.
    */
   public ArrayMapEntrySet p;
   public ArrayMapKeySet q;
   public ArrayMapValues r;

   @Override
   public final Set entrySet() {
      ArrayMapEntrySet entryset = this.p;
      if (entryset == null) {
         entryset = new ArrayMapEntrySet(0, this);
         this.p = entryset;
      }
      return entryset;
   }

   public final boolean containsAll(Collection elements) {
      // An empty collection skips the loop, so the result is true.
      for (Object key : elements) {
         if (!super.containsKey(key)) return false;
      }
      return true;
   }

   public final boolean removeAll(Collection keys) {
      // The count is read before the loop so that any removal that moves modCount is detected;
      // with no removals, including an empty collection, the method returns false.
      int modCount = this.modCount;
      for (Object key : keys) {
         super.remove(key);
      }
      return modCount != this.modCount;
   }

   @Override
   public final Set keySet() {
      ArrayMapKeySet keyset = this.q;
      if (keyset == null) {
         keyset = new ArrayMapKeySet(this);
         this.q = keyset;
      }
      return keyset;
   }

   @Override
   public final void putAll(Map from) {
      int modCount = this.modCount;
      ensureCapacity(modCount + from.size());
      for (Map.Entry entry : (Set<Map.Entry>) from.entrySet()) {
         put(entry.getKey(), entry.getValue());
      }
   }

   @Override
   public final Collection values() {
      ArrayMapValues values = this.r;
      if (values == null) {
         values = new ArrayMapValues(this);
         this.r = values;
      }
      return values;
   }

   public ArrayMap(int initialCapacity) {
      super(initialCapacity);
   }

   public ArrayMap(IndexedList fromList) {
      super(fromList);
   }
}
