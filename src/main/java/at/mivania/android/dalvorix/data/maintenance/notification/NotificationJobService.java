/*
 * Keeps one periodic reminder job registered with the platform job scheduler under a fixed id, and
 * runs its work when the scheduler starts it. scheduleReminderJob cancels any pending job with
 * that id, reads the pending list again, and schedules a fresh eight-hour periodic job only if the
 * id is gone. onStartJob hands the work and the job parameters to BackgroundTask2.
 */
package at.mivania.android.dalvorix.data.maintenance.notification;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

import dalvorix.BackgroundTask2;

import java.util.Iterator;
import java.util.List;

public final class NotificationJobService extends JobService {
    public static final int NO_FLAGS = 0;

    // cancels a pending job with the same id and schedules it again, repeating every eight hours
    public static boolean scheduleReminderJob(final Context context) {
        boolean success = true;
        JobScheduler scheduler = (JobScheduler)context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        List<JobInfo> jobs = scheduler.getAllPendingJobs();
        Iterator<JobInfo> it = jobs.iterator();

        while(it.hasNext()) {
            JobInfo jobInfo = it.next();
            if (jobInfo.getId() == 1192314641) {
                scheduler.cancel(1192314641);
                break;
            }
        }

        // The pending list is read again after cancelling; if the id still appears, success
        // becomes false, nothing is scheduled and the method returns false.
        scheduler = (JobScheduler)context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobs = scheduler.getAllPendingJobs();
        it = jobs.iterator();

        while(it.hasNext()) {
            JobInfo jobinfo = it.next();
            if (jobinfo.getId() == 1192314641) {
                success = false;
                break;
            }
        }

        if (success) {
            ComponentName jobService = new ComponentName(context, NotificationJobService.class);
            // 28800000 ms is 8 × 60 × 60 × 1000, eight hours; network type 0 is
            // JobInfo.NETWORK_TYPE_NONE, so no network is required.
            scheduler.schedule((new JobInfo.Builder(1192314641, jobService)).setRequiredNetworkType(0).setRequiresDeviceIdle(false).setRequiresCharging(false).setPeriodic(28800000L).build());
        }

        return success;
    }

    @Override
    public final boolean onStartJob(final JobParameters jobParams) {
        (new BackgroundTask2(this, jobParams)).execute(null);
        // Returning true tells the scheduler the work goes on elsewhere, so the job counts as
        // running until jobFinished is called with these parameters.
        return true;
    }

    @Override
    public final boolean onStopJob(final JobParameters params) {
        // Returning false asks the scheduler not to reschedule a run that is stopped early.
        return false;
    }
}
