/*
 * A placeholder of type "stop" with an optional height. Binding does nothing, and its item list is
 * the immutable shared empty list.
 */
package dalvorix;

import java.util.Collections;
import java.util.List;

public final class StopPlaceholder extends PlaceholderBase implements ItemProvider {
   public Float height;

   @Override
   public final String getType() {
      return "stop";
   }

   @Override
   public final void bind(Binding binding) {}

   @Override
   public final List getItems() {
      return Collections.EMPTY_LIST;
   }
}
