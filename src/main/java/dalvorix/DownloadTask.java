package dalvorix;

import android.app.NotificationManager;
import android.app.job.JobParameters;

import at.mivania.android.dalvorix.R;
import at.mivania.util.internet.service.UserInitiatedDownloadService;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

public final class DownloadTask implements Runnable {

	public final UserInitiatedDownloadService service;
	public final String downloadUrl;
	public final int notificationId;
	public final String fileName;
	public final String filePath;
	public final JobParameters jobParameters;

	public DownloadTask(final UserInitiatedDownloadService service, final String filePath, final String downloadUrl, final int notificationId, final String fileName, final JobParameters jobParameters) {
		super();
		this.service = service;
		this.filePath = filePath;
		this.downloadUrl = downloadUrl;
		this.notificationId = notificationId;
		this.fileName = fileName;
		this.jobParameters = jobParameters;
	}

	@Override
	public final void run() {
		final String downloadUrl = this.downloadUrl;
		final int notificationId = this.notificationId;
		final String fileName = this.fileName;
		final UserInitiatedDownloadService downloadService = service;
		final JobParameters params = jobParameters;
		final AtomicInteger jobIds = UserInitiatedDownloadService.jobIds;
		final String filePath = this.filePath;
		// Downloads into a .tmp file and renames it afterwards, so the target is replaced only
		// after the transfer finishes.
		final String tempPath = StringUtils.concat(filePath, ".tmp");
		try {
			final URL url = new URL(downloadUrl);
			final FileOutputStream outputStream = new FileOutputStream(tempPath);
			final DownloadProgress downloadCallback = new DownloadProgress(downloadService, notificationId, fileName);
			// The object is not kept. Only its construction matters here.
			new StatsReport(url, outputStream, downloadCallback);
			try {
				final File file = new File(filePath);
				try {
					// The old file is deleted first because File.renameTo may fail when the target
					// exists.
					file.delete();
				} catch(final Throwable ignored) {
					//nothing
				}
			} catch(final Throwable ignored) {
				//nothing
			}
			new File(tempPath).renameTo(new File(filePath));
			final NotificationManager manager = downloadService.getNotificationManager();
			final NotificationBuilder notification = downloadService.notification;
			notification.progressMax = 100;
			notification.progress = 100;
			notification.contentTitle = NotificationBuilder.limitLength(downloadService.getString(R.string.downloadX, fileName) + " - " + downloadService.getString(R.string.done) + "!");
			// The done notification disappears after 5 minutes (300000 ms).
			notification.timeoutMillis = 300000L;
			manager.notify(notificationId, notification.build());
		} catch(final Throwable error) {
			try {
				final NotificationManager manager = downloadService.getNotificationManager();
				final NotificationBuilder notification = downloadService.notification;
				notification.contentTitle = NotificationBuilder.limitLength(downloadService.getString(R.string.downloadX, fileName) + " - " + downloadService.getString(R.string.failed) + "!");
				manager.notify(notificationId, notification.build());
			} catch(final Throwable notifyError) {
				// If even the failure notification throws, the job is finished before rethrowing,
				// so it is not left open.
				downloadService.jobFinished(params, false);
				throw notifyError;
			}
			if(tempPath != null) {
				try {
					// Removes the partial temp file after a failed download.
					new File(tempPath).delete();
				} catch(final Throwable ignored) {
					//nothing
				}
			}
		}
		// Success and handled failure both end the job without asking for a reschedule.
		downloadService.jobFinished(params, false);
	}
}
