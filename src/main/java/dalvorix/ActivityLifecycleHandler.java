/*
 * Registered for activity creation: each newly created activity, checked to be non-null, is handed
 * to ActivityHelper.apply.
 */
package dalvorix;

import android.app.Activity;
import android.os.Bundle;

public final class ActivityLifecycleHandler extends ActivityCallbacks {
   @Override
   public void onActivityCreated(final Activity activity, final Bundle bundle) {
      Preconditions2.checkNotNull("activity", activity);
      int companion = ActivityHelperHost.companion;
      ActivityHelper.apply(activity);
   }
}
