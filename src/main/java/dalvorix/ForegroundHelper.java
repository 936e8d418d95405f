package dalvorix;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.job.JobParameters;
import android.app.job.JobService;

/**
 * Shows a user-initiated job's notification while it runs; it stays after the job ends
 * (API 34 and later).
 */
@TargetApi(34)
public final class ForegroundHelper {
    private ForegroundHelper() {
    }

    public static void promoteToForeground(JobService service, JobParameters params, int notificationId, Notification notification) {
        service.setNotification(params, notificationId, notification, JobService.JOB_END_NOTIFICATION_POLICY_DETACH);
    }
}
