/*
 * Holds a listener, an executor and two AtomicReference slots, one for a pending result and one
 * for a pending error, both starting null.
 */
package dalvorix;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class ResultHolder {
   public final AtomicReference pendingResult = new AtomicReference();
   public final AtomicReference pendingError = new AtomicReference();
   public final MenuHolder listener;
   public final Executor executor;

   public ResultHolder(MenuHolder menuHolder, Executor executor) {
      this.listener = menuHolder;
      this.executor = executor;
   }

}
