/*
 * Snackbar variant whose display time follows the system's recommended accessibility timeout.
 * updateDuration works under the shared holder's owner lock: it restarts the timer if this
 * snackbar is already showing, otherwise it queues this snackbar as the next record and moves on
 * to it.
 */
package dalvorix;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import at.mivania.android.dalvorix.R;

import com.google.android.material.snackbar.SnackbarContentLayout;

public final class AccessibleSnackbar extends BaseSnackbar {

   public static final int[] SNACKBAR_STYLE_ATTRS = {R.attr.snackbarButtonStyle, R.attr.snackbarTextViewStyle};

   public final AccessibilityManager accessibilityManager;

   public AccessibleSnackbar(
           Context context, ViewGroup parent, SnackbarContentLayout content, SnackbarContentLayout wrapContent) {
      super(context, parent, content, wrapContent);

      accessibilityManager = (AccessibilityManager) parent.getContext().getSystemService("accessibility");
   }

   public final void updateDuration() {
      ActivityHolder2 holder = ActivityHolder2.getInstance();

      // Stays 0 below Android Q, where no recommended timeout is read.
      int duration = 0;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
         duration = AccessibilityHelper.getRecommendedTimeout(accessibilityManager);
      }

      SnackbarContent current = this.content;
      synchronized (holder.owner) {
         if (holder.isCurrent(current)) {
            DurationRecord currentRecord = (DurationRecord)holder.current;
            currentRecord.duration = duration;
            ((Handler)holder.helper).removeCallbacksAndMessages(currentRecord);
            holder.scheduleTimeout((DurationRecord)holder.current);
            return;
         }

         DurationRecord nextRecord = (DurationRecord)holder.next;
         // An existing next record for this same content is updated in place rather than replaced.
         if (nextRecord == null || nextRecord.ref.get() != current) {
            holder.next = new DurationRecord(duration, current);
         } else {
            ((DurationRecord)holder.next).duration = duration;
         }

         DurationRecord currentRecord = (DurationRecord)holder.current;
         // If cancelRecord accepts the current record, the queued record waits; otherwise the
         // current slot is cleared and the next record is shown at once.
         if (currentRecord != null && holder.cancelRecord(currentRecord, 4)) {
            return;
         }

         holder.current = null;
         holder.showNext();
      }
   }
}
