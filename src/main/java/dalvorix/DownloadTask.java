/*
 * Downloads one URL into a file and reports the outcome in a notification, for either a job-based
 * or a started download service. run writes through StatsReport and DownloadProgress into a .tmp
 * file beside the target, then renames that file onto the target path. Success and failure each
 * update the same notification id. finish then ends the job, or removes this file from the
 * service's running set and stops the service once that set is empty.
 */
package dalvorix;

import android.app.NotificationManager;
import android.app.Service;
import android.app.job.JobParameters;

import at.mivania.android.dalvorix.R;
import at.mivania.util.internet.service.DownloadService;
import at.mivania.util.internet.service.UserInitiatedDownloadService;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

public final class DownloadTask implements Runnable {

	/** UserInitiatedDownloadService (a job) or DownloadService (a started service). */
	public final Service service;
	public final String downloadUrl;
	public final int notificationId;
	public final String fileName;
	public final String filePath;
	public final JobParameters jobParameters;
	/** This download's own notification. */
	public final NotificationBuilder notification;

	/**
	 * Job variant: the notification is the service's notificationBuilder, and jobParameters are
	 * kept for jobFinished.
	 */
	public DownloadTask(final UserInitiatedDownloadService service, final String filePath, final String downloadUrl, final int notificationId, final String fileName, final JobParameters jobParameters) {
		super();
		this.service = service;
		this.filePath = filePath;
		this.downloadUrl = downloadUrl;
		this.notificationId = notificationId;
		this.fileName = fileName;
		this.jobParameters = jobParameters;
		this.notification = service.notificationBuilder;
	}

	/**
	 * Started-service variant: the path and file name come from file, and there are no job
	 * parameters.
	 */
	public DownloadTask(final DownloadService service, final String downloadUrl, final File file, final NotificationBuilder notification, final int notificationId) {
		super();
		this.service = service;
		this.filePath = file.getPath();
		this.downloadUrl = downloadUrl;
		this.notificationId = notificationId;
		this.fileName = file.getName();
		this.jobParameters = null;
		this.notification = notification;
	}

	/**
	 * Both service types have getNotificationManager but share no type for it, so the cast follows
	 * the runtime class.
	 */
	private NotificationManager getNotificationManager() {
		return service instanceof UserInitiatedDownloadService
				? ((UserInitiatedDownloadService) service).getNotificationManager()
				: ((DownloadService) service).getNotificationManager();
	}

	/** Ends the job, or lets the started service stop once no download is left. */
	private void finish() {
		// For a job, jobFinished with false ends the job without asking for a reschedule.
		if (service instanceof UserInitiatedDownloadService) {
			((UserInitiatedDownloadService) service).jobFinished(jobParameters, false);
		} else {
			final DownloadService downloadService = (DownloadService) service;
			// Removing only this name keeps a service that runs several downloads alive until the
			// last one ends.
			downloadService.downloadingFileNames.remove(fileName);
			if (downloadService.downloadingFileNames.isEmpty()) {
				// stopForeground(false) leaves the final notification showing while the service
				// stops.
				downloadService.stopForeground(false);
				downloadService.stopSelf();
			}
		}
	}

	@Override
	public final void run() {
		final String downloadUrl = this.downloadUrl;
		final int notificationId = this.notificationId;
		final String fileName = this.fileName;
		final Service downloadService = service;
		final String filePath = this.filePath;
		// Example: maps/a.zip is written as maps/a.zip.tmp; the target path receives data only
		// through the rename after StatsReport returns.
		final String tempPath = filePath + ".tmp";
		try {
			final URL url = new URL(downloadUrl);
			final FileOutputStream outputStream = new FileOutputStream(tempPath);
			final DownloadProgress downloadCallback = new DownloadProgress(downloadService, notificationId, fileName, this.notification);
			// Only the constructor's effects are used and the object is dropped; any exception
			// from it goes to the failure branch.
			new StatsReport(url, outputStream, downloadCallback);
			try {
				final File file = new File(filePath);
				try {
					// An existing target is removed first, because renameTo may not replace an
					// existing file.
					file.delete();
				} catch(final Throwable ignored) {
					//nothing
				}
			} catch(final Throwable ignored) {
				//nothing
			}
			new File(tempPath).renameTo(new File(filePath));
			final NotificationManager manager = getNotificationManager();
			final NotificationBuilder notification = this.notification;
			// A progress of 100 out of 100 shows the bar as complete.
			notification.progressMax = 100;
			notification.progress = 100;
			notification.contentTitle = NotificationBuilder.limitLength(downloadService.getString(R.string.downloadX, fileName) + " - " + downloadService.getString(R.string.done) + "!");
			// The finished notification gets a timeout of 300000 ms, five minutes.
			notification.timeoutMillis = 300000L;
			manager.notify(notificationId, notification.build());
		} catch(final Throwable error) {
			try {
				final NotificationManager manager = getNotificationManager();
				final NotificationBuilder notification = this.notification;
				notification.contentTitle = NotificationBuilder.limitLength(downloadService.getString(R.string.downloadX, fileName) + " - " + downloadService.getString(R.string.failed) + "!");
				manager.notify(notificationId, notification.build());
			} catch(final Throwable notifyError) {
				// If even the failure notice cannot be posted, the service is still released
				// before the error propagates, and the rethrow skips the finish call below.
				finish();
				throw notifyError;
			}
			if(tempPath != null) {
				try {
					// Deletes the partial temp file; errors while deleting are ignored.
					new File(tempPath).delete();
				} catch(final Throwable ignored) {
					//nothing
				}
			}
		}
		// Reached after success and after a handled failure, so the job or service is released in
		// both cases.
		finish();
	}
}
