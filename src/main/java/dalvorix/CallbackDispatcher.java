/*
 * Delivers a load event to the listener found at owner.target.listener when run, for example after
 * being posted. Mode 0 calls onLoadUpdate and any other mode calls onLoadResult.
 */
package dalvorix;

import android.util.Pair;

public final class CallbackDispatcher implements Runnable {
 public final int mode;
 public final LoadEventRelay owner;
 public final Pair payload;
 public final LoadInfo request;
 public final LoadData response;

 public CallbackDispatcher(LoadEventRelay owner, Pair payload, LoadInfo request, LoadData response, int mode) {
  this.mode = mode;
  this.owner = owner;
  this.payload = payload;
  this.request = request;
  this.response = response;
 }

 @Override
 public final void run() {
  // payload must hold an Integer in first and a PeriodKey in second. Both are cast only when run
  // executes, so wrong types fail then, not at construction.
  switch (this.mode) {
   case 0:
    ((LoadListener) this.owner.target.listener).onLoadUpdate(((Integer) this.payload.first).intValue(), (PeriodKey) this.payload.second, this.request, this.response);
    break;
   default:
    ((LoadListener) this.owner.target.listener).onLoadResult(((Integer) this.payload.first).intValue(), (PeriodKey) this.payload.second, this.request, this.response);
    break;
  }
 }
}
