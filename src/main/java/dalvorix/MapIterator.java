/*
 * Walks an IndexedMap by slot index, yielding entries, keys or values as kind is 0, 1 or anything
 * else.
 */
package dalvorix;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class MapIterator extends MapIteratorBase implements Iterator, MappedMarker {

 public final int kind;

 public MapIterator(IndexedMap s, int i) {
  super(0);
  this.kind = i;
  StationSets.checkParameterNotNull("map", s);
  this.map = s;
  this.lastIndex = -1;
  // Captures the map's modCount so that each next call can first run checkForComodification
  // against it.
  this.expectedModCount = s.modCount;
  this.initNext();
 }

 @Override
 public Object next() {
  int k;
  switch (this.kind) {
   case 0:
    this.checkForComodification();
    k = this.index;
    IndexedMap hashMap = (IndexedMap) this.map;
    if (k >= hashMap.length) {
     throw new NoSuchElementException();
    } else {
     this.index = k + 1;
     // Every branch records the returned slot in lastIndex, where -1 means none yet, then calls
     // initNext to move on. Entries are built from the map and the slot number.
     this.lastIndex = k;
     IndexedMapEntry mapEntry = new IndexedMapEntry(hashMap, k);
     this.initNext();
     return mapEntry;
    }
   case 1:
    this.checkForComodification();
    k = this.index;
    hashMap = (IndexedMap) this.map;
    if (k >= hashMap.length) {
     throw new NoSuchElementException();
    } else {
     this.index = k + 1;
     this.lastIndex = k;
     Object d = hashMap.keys[k];
     this.initNext();
     return d;
    }
   default:
    this.checkForComodification();
    k = this.index;
    hashMap = (IndexedMap) this.map;
    if (k >= hashMap.length) {
     throw new NoSuchElementException();
    } else {
     this.index = k + 1;
     this.lastIndex = k;
     Object[] values = hashMap.values;
     StationSets.checkNotNull(values);
     Object key = values[this.lastIndex];
     this.initNext();
     return key;
    }
  }
 }
}
