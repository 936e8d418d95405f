/*
 * Wraps an iterator of Map.Entry objects and yields each entry's value instead of the entry.
 */
package dalvorix;

import java.util.Iterator;
import java.util.Map;

public final class MapValueIterator extends TransformingIterator
{
   @Override public Object transform(Object obj)
   {
      return ((Map.Entry<?, ?>) obj).getValue();
   }


   public MapValueIterator(Iterator<?> i)
   {
      super(i);
   }
}
