/*
 * Turns download progress reports into updates of one notification's progress bar.
 */
package dalvorix;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;

/**
 * Shows a download's progress in its notification.
 */
public final class DownloadProgress implements DownloadProgressListener {
    public final Service service;
    /**
     * Each update is posted under this id, so every update replaces the same notification.
     */
    public final int notificationId;
    public final String fileName;
    public final NotificationBuilder builder;

    public DownloadProgress(Service service, int notificationId, String fileName, NotificationBuilder builder) {
        this.service = service;
        this.notificationId = notificationId;
        this.fileName = fileName;
        this.builder = builder;
    }

    @Override
    public void onProgress(double percent) {
        builder.progressMax = 100;
        // Rounds to whole percent on a fixed scale of 100, e.g. 42.6 gives 43.
        builder.progress = (int) Math.round(percent);
        ((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationId, builder.build());
    }
}
