/*
 * Reacts to the map chooser's OK. It walks the chooser's map list alongside its checked flags and,
 * for each checked map, derives the target file in the map folder from the map's file name.
 * startDownload then chooses by Android version between scheduling a JobScheduler job with the URL
 * and path as extras, and starting the download service with them as intent extras.
 */
package dalvorix;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.PersistableBundle;

import androidx.core.content.ContextCompat;

import at.mivania.util.internet.service.DownloadService;
import at.mivania.util.internet.service.UserInitiatedDownloadService;

import java.io.File;

/**
 * A dialog button. Kind 1: the OK button of the map chooser (first: the MapChooserDialogFragment,
 * second: its context); downloads every checked map into the map folder, from Android 14 on as a
 * user-initiated job of UserInitiatedDownloadService, before that through DownloadService.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public DialogClickListener(final int kind, final Object first, final Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        switch (this.kind) {
            case 1:
            // Every kind, not only 1, falls into this branch and casts first and second, so they
            // must be the chooser and a context.
            default: {
                final MapChooserDialogFragment chooser = (MapChooserDialogFragment) this.first;
                final Context context = (Context) this.second;
                final File dir = StoragePaths.getMapDirectory(context);
                for (int i = 0; i < chooser.mapInfos.size(); i++) {
                    // A null checked array or one shorter than the map list counts the remaining
                    // maps as not checked.
                    if (chooser.checkedItems != null && i < chooser.checkedItems.length && chooser.checkedItems[i]) {
                        final MapInfo map = chooser.mapInfos.get(i);
                        startDownload(context, map.url, new File(dir, map.getFileName()), map.size);
                    }
                }
                break;
            }
        }
    }

    /** Starts the download of url into file; size is the expected byte count, or -1 if unknown. */
    public static void startDownload(final Context context, final String url, final File file, final long size) {
        if (Build.VERSION.SDK_INT >= 34) {
            final PersistableBundle extras = new PersistableBundle();
            extras.putString("downloadUrl", url);
            extras.putString("downloadFile", file.getAbsolutePath());
            // The job id is the hash of the target path, so a repeated request for the same file
            // reuses the same id instead of adding a separate job.
            final JobInfo.Builder builder = new JobInfo.Builder(file.getAbsolutePath().hashCode(),
                    new ComponentName(context, UserInitiatedDownloadService.class))
                    .setUserInitiated(true)
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setExtras(extras);
            // Only a positive size is passed as the download estimate; 0 or -1 leaves it unset,
            // and the upload size is always unknown.
            if (size > 0) {
                builder.setEstimatedNetworkBytes(size, JobInfo.NETWORK_BYTES_UNKNOWN);
            }
            ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).schedule(builder.build());
        } else {
            // The file travels as a Serializable extra here, unlike the path string used for the
            // job.
            final Intent intent = new Intent(context, DownloadService.class)
                    .putExtra("downloadFile", file)
                    .putExtra("notificationClass", context.getClass())
                    .putExtra("downloadUrl", url);
            // ContextCompat uses startForegroundService from Android 8 on and plain startService
            // before.
            ContextCompat.startForegroundService(context, intent);
        }
    }
}
