/*
 * Pairs an item list, passed through ImmutableItemList.copyOf, with long start and end values.
 */
package dalvorix;

import java.util.List;

public final class TimedItemList {
 public final ImmutableItemList items;
 public final long start;
 public final long end;

 public TimedItemList(List items, long start, long end) {
  this.items = ImmutableItemList.copyOf(items);
  this.start = start;
  this.end = end;
 }

}
