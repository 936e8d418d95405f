package dalvorix;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * The notification channels of the automatic backups (API 26 and later).
 */
@TargetApi(26)
public final class NotificationChannelHelper {
    public static final String SERVICE_CHANNEL_ID = "RfdbAutoBackupForegroundServiceChannel";
    public static final String FILE_CHANNEL_ID = "at.example.android.dalvorix.AutoBackup";
    public static final String DROPBOX_CHANNEL_ID = "at.example.android.passsafe.AutoBackupToDropbox";

    private NotificationChannelHelper() {
    }

    /** Nothing to prepare before the channels are made. */
    public static void setupFactory() {
    }

    /** The channel of the backup service's ongoing notification. */
    public static NotificationChannel create(String name) {
        return new NotificationChannel(SERVICE_CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW);
    }

    public static NotificationChannel createFileChannel(String name) {
        return new NotificationChannel(FILE_CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static NotificationChannel createDropboxChannel(String name) {
        return new NotificationChannel(DROPBOX_CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);
    }
}
