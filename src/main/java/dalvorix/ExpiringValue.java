/*
 * Pairs a future with an absolute expiry time on the elapsedRealtime clock, fixed once at
 * construction.
 */
package dalvorix;

import android.os.SystemClock;

public final class ExpiringValue {
   public final TimeSource owner;
   public final ListenableFuture value;
   public final long expiresAtMillis;

   public ExpiringValue(ListenableFuture value, long lifetimeMillis, TimeSource owner) {
      this.value = value;
      this.owner = owner;
      ((SystemTimeSource) owner).getClass();
      // For example, a lifetime of 5000 at uptime 120000 gives an expiry of 125000.
      this.expiresAtMillis = SystemClock.elapsedRealtime() + lifetimeMillis;
   }
}
