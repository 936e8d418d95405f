/*
 * Runs a user-started file download as a job. onStartJob reads the URL and target path from the
 * job extras, posts an ongoing progress notification under a fresh id, and hands the job to a
 * DownloadTask on a new thread. getNotificationManager fetches the system manager lazily and, on
 * Android O and later, registers the download channel on first use; a fair lock means only one
 * caller sees the null field and creates it. On Android 14 and later the job also goes to
 * ForegroundHelper with the same notification before the thread starts.
 */
package at.mivania.util.internet.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;
import android.util.Log;

import at.mivania.android.dalvorix.R;

import dalvorix.ChannelFactory;
import dalvorix.ChannelSupport;
import dalvorix.DownloadTask;
import dalvorix.ForegroundHelper;
import dalvorix.NotificationBuilder;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

@SuppressWarnings("unused")
public final class UserInitiatedDownloadService extends JobService {
    /**
     * Static, so notification ids stay distinct across all jobs in the process; each job takes the
     * next value.
     */
    public static final AtomicInteger notificationIdCounter = new AtomicInteger(51382276);

    public static final AtomicInteger activeDownloads = new AtomicInteger(0);

    public NotificationManager notificationManager = null;
    /**
     * Overwritten by every onStartJob, so it holds only the most recently started job's builder.
     */
    public NotificationBuilder notificationBuilder = null;

    public final ReentrantLock lock = new ReentrantLock(true);

    public final NotificationManager getNotificationManager() {
        lock.lock();
        try {
            if (notificationManager == null) {
                notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ChannelSupport.ensureInitialized();
                    final NotificationChannel channel = ChannelFactory.createChannel(getString(R.string.downloadChannelName));
                    notificationManager.createNotificationChannel(channel);
                }
            }
            return notificationManager;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public final boolean onStartJob(JobParameters jobParameters) {
        try {
            final String downloadUrl = jobParameters.getExtras().getString("downloadUrl");
            final String downloadFileName = jobParameters.getExtras().getString("downloadFile");
            // Keeps only the last path segment for the title, so a path ending in /a.zip gives
            // a.zip; a missing downloadFile extra throws here and the job reports false.
            final String fileName = (new File(downloadFileName)).getName();
            getNotificationManager();
            final NotificationBuilder builder = new NotificationBuilder(this, "Downloads");
            builder.contentTitle = NotificationBuilder.limitCharSequenceLength(getString(R.string.downloadX, fileName));
            builder.notification.icon = R.drawable.ic_baseline_downloading_24;
            builder.priority = 1;
            builder.category = Notification.CATEGORY_PROGRESS;
            builder.ongoing = true;
            notificationBuilder = builder;
            final int notificationId = notificationIdCounter.getAndIncrement();
            final Notification notification = notificationBuilder.build();
            getNotificationManager().notify(notificationId, notification);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                ForegroundHelper.promoteToForeground(this, jobParameters, notificationId, notification);
            }

            final Thread downloadThread = new Thread(new DownloadTask(this, downloadFileName, downloadUrl, notificationId, fileName, jobParameters));
            downloadThread.start();
            // true: the job keeps running until DownloadTask calls jobFinished
            return true;
        } catch (Throwable t) {
            Log.e("UserInitiatedDown...", "onStartJob", t);
            // Returning false tells the scheduler the job is already finished.
            return false;
        }
    }

    @Override
    public final boolean onStopJob(final JobParameters params) {
        // Returning false asks the system not to reschedule a stopped job.
        return false;
    }
}
