/*
 * ViewModel holding a lazily created FinderCallback, a dispatch holder and a lock. getInstance is
 * synchronized, so concurrent callers share one instance.
 */
package dalvorix;

import androidx.lifecycle.ViewModel;

import java.util.concurrent.locks.ReentrantLock;

public final class LazyHolder extends ViewModel {
   public FinderCallback instance = null;
   public DispatchHolder dispatchHolder = null;
   public final ReentrantLock lock = new ReentrantLock();

   public final synchronized FinderCallback getInstance() {
      if (this.instance == null) {
         this.instance = new FinderCallback();
      }

      return this.instance;
   }
}
