/*
 * Implements the event logger by turning each call into an event object and passing it to record,
 * with the collection given to the constructor handed to the parent class. Flush and reset record
 * shared constant events instead of new objects.
 */
package dalvorix;

import java.util.Set;

public final class QueuedEventRecorder extends SqlBuilder implements EventLogger
{
   @Override public void logScreen(String screen)
   {
      record(new ScreenEvent(screen, 1));
   }


   @Override public void logEventWithValue(String event, String value)
   {
      record(new ProductBuilder(event, value));
   }


   @Override public void logUserId(String id)
   {
      record(new Provider(6));
   }


   @Override public void setUserProperty(String name)
   {
      record(new PropertyEvent(name, 1));
   }


   @Override public void flush()
   {
      record(FlushEvent.INSTANCE);
   }


   @Override public void reset()
   {
      record(Provider.RESET);
   }


   public QueuedEventRecorder(Set<? super Object> set)
   {
      super(set);
   }
}
