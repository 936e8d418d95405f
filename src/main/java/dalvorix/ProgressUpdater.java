/*
 * Turns copy-progress reports into updates of a map import's notification. Each report rewrites
 * the notification builder of the importer the task holds, then posts the rebuilt notification
 * again under the same id, replacing the previous one.
 */
package dalvorix;

import android.content.Context;

/**
 * Shows the progress of a map import (kind 0, the task being BackgroundTask2 kind 2) in its
 * notification.
 */
public final class ProgressUpdater implements ProgressListener {
    public final int notificationId;
    public final int kind;
    public final BackgroundTask2 task;
    public final Context context;

    public ProgressUpdater(int notificationId, int kind, BackgroundTask2 task, Context context) {
        this.notificationId = notificationId;
        this.kind = kind;
        this.task = task;
        this.context = context;
    }

    @Override
    public void onProgress(double percent) {
        MapImporter importer = (MapImporter) task.target;
        NotificationBuilder builder = importer.notificationBuilder;
        builder.progressMax = 100;
        // The bar runs from 0 to 100 in whole percents, so a report of 42.6 shows as 43.
        builder.progress = (int) Math.round(percent);
        MapImporter.getNotificationManager(importer, context).notify(notificationId, builder.build());
    }
}
