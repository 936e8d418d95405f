/*
 * An immutable set of a map's entries whose size comes from an explicit count, not from the array
 * length. Iteration and array copying both go through asImmutableList. Membership is decided by
 * looking the key up in the backing map.
 */
package dalvorix;

import java.util.Iterator;
import java.util.Map;

public final class ImmutableEntrySet extends ImmutableCollection2 {
   public final transient ImmutableMap2 map;
   public final transient Object[] entries;
   public final transient int entryCount;

   @Override
   public final ImmutableCollectionIterator asList() {
      return new ImmutableEntryIterator(this);
   }

   @Override
   public final Iterator iterator() {
      return this.asImmutableList().listIterator(0);
   }

   @Override
   public final int size() {
      return this.entryCount;
   }

   @Override
   public final int copyIntoArray(Object[] target) {
      return this.asImmutableList().copyIntoArray(target);
   }

   @Override
   public final boolean contains(Object o) {
      if (o instanceof Map.Entry) {
         Map.Entry entry = (Map.Entry)o;
         Object key = entry.getKey();
         Object value = entry.getValue();
         // An entry with a null value never matches. Otherwise the entry matches only when the
         // map's value for its key equals the entry's value.
         return value != null && value.equals(this.map.get(key));
      }
      return false;
   }

   public ImmutableEntrySet(ImmutableMap2 map, Object[] entries, int entryCount) {
      this.map = map;
      this.entries = entries;
      this.entryCount = entryCount;
   }
}
