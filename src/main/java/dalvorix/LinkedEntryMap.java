/*
 * A doubly linked list of key/value entries with head and tail pointers, searched linearly by key
 * equality. Each iterator handed out is registered in a WeakHashMap. removeNode notifies every
 * live iterator before it unlinks a node, and iterators that are no longer referenced leave the
 * map by themselves. equals, hashCode and toString all walk the list through iterator(), so each
 * of them registers one more iterator.
 */
package dalvorix;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class LinkedEntryMap implements Iterable {
   public LinkedEntry head;
   public LinkedEntry tail;
   public final WeakHashMap iterators = new WeakHashMap();
   public int size = 0;

   /**
    * O(n) scan from head that calls equals on each stored key. A null argument therefore matches
    * only if a stored key's equals accepts it.
    */
   public LinkedEntry findNode(Object key) {
      for(LinkedEntry node = this.head; node != null; node = node.next) {
         if (node.key.equals(key)) {
            return node;
         }
      }

      return null;
   }

   /**
    * Returns the removed value, or null when the key is absent. A stored null value also returns
    * null.
    */
   public Object removeNode(Object key) {
      LinkedEntry node = this.findNode(key);
      if (node == null) {
         return null;
      } else {
         --this.size;
         // Listeners are notified before the links below are cut, while node.next and node.prev
         // still point into the list.
         WeakHashMap listeners = this.iterators;
         if (!listeners.isEmpty()) {
            // Let every live iterator skip past the removed node.
            for (RemovalListener listener : (Set<RemovalListener>) listeners.keySet()) {
               listener.onRemove(node);
            }
         }

         // Removing the head moves head forward, and removing the tail moves tail back. For A-B-C,
         // removing A finds prev null, so head becomes B and B.prev becomes null.
         LinkedEntry prev = node.prev;
         if (prev != null) {
            prev.next = node.next;
         } else {
            this.head = node.next;
         }

         LinkedEntry next = node.next;
         if (next != null) {
            next.prev = prev;
         } else {
            this.tail = prev;
         }

         // Clearing the removed node's own links fully detaches it.
         node.next = null;
         node.prev = null;
         return node.value;
      }
   }

   @Override
   public final boolean equals(Object o) {
      if (o == this) {
         return true;
      } else if (!(o instanceof LinkedEntryMap)) {
         return false;
      } else {
         LinkedEntryMap other = (LinkedEntryMap)o;
         // Different sizes return false before any iteration.
         if (this.size != other.size) {
            return false;
         } else {
            Iterator iterator = this.iterator();
            Iterator otherIterator = other.iterator();

            while (iterator.hasNext() && otherIterator.hasNext()) {
               Map.Entry entry = (Map.Entry)iterator.next();
               Object otherEntry = otherIterator.next();
               // Entries are compared pairwise in list order, so the same mappings in a different
               // order are unequal.
               if (entry == null && otherEntry != null || entry != null && !entry.equals(otherEntry)) {
                  return false;
               }
            }

            return !iterator.hasNext() && !otherIterator.hasNext();
         }
      }
   }

   @Override
   public final int hashCode() {
      Iterator iterator = this.iterator();

      int hash;
      // A sum of entry hashes. Order does not change the result, unlike equals, and an empty list
      // hashes to 0.
      for(hash = 0; iterator.hasNext(); hash += ((Map.Entry)iterator.next()).hashCode()) {
      }

      return hash;
   }

   @Override
   public final Iterator iterator() {
      // Only the weak key matters; the Boolean value is never read here.
      TreeIterator iterator = new TreeIterator(this.head, this.tail, 0);
      this.iterators.put(iterator, Boolean.FALSE);
      return iterator;
   }

   @Override
   public final String toString() {
      // Entries are joined with ", " inside brackets, for example [e1, e2]. An empty list gives
      // [].
      StringBuilder builder = new StringBuilder("[");
      Iterator iterator = this.iterator();

      while(iterator.hasNext()) {
         String entry = ((Map.Entry)iterator.next()).toString();
         builder.append(entry);
         if (iterator.hasNext()) {
            builder.append(", ");
         }
      }

      return builder.append("]").toString();
   }
}
