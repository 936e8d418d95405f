/*
 * Plain mutable holder for a sink, flags, bounds and count.
 */
package dalvorix;

public final class SpanState {
   public ItemViewHolder sink;
   public int flags;
   public int start;
   public int end;
   public int count;
}
