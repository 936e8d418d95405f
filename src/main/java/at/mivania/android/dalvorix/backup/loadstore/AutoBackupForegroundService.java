/*
 * Foreground service that runs the automatic backup. onStartCommand creates the notification
 * channel on Android 8 and above, builds an ongoing low-priority notification that opens
 * MainActivity, enters the foreground, and then runs the backup on a new thread. The thread backs
 * up with task 0, optionally syncs with Dropbox and runs task 1, and finally removes the
 * notification and stops the service. startIfActive reads the backup preferences and starts the
 * service only when there is a target to back up to.
 */
package at.mivania.android.dalvorix.backup.loadstore;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.ServiceCompat;
import androidx.core.content.ContextCompat;

import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.MainActivity;

import dalvorix.BackupConfig;
import dalvorix.BackupTask;
import dalvorix.ClientHolder;
import dalvorix.DropboxSync;
import dalvorix.ForegroundCompat;
import dalvorix.NotificationBuilder;
import dalvorix.NotificationChannelHelper;

public final class AutoBackupForegroundService extends Service {
    public static final int NOTIFICATION_ID;

    static {
        NOTIFICATION_ID = 0;
    }

    @Override
    public final int onStartCommand(final Intent intent, final int flags, final int startId) {

        // Notification channels exist only from API 26 on; older versions post without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannelHelper.setupFactory();
            // the channel is named after the app and the backup feature
            final String channelName = getString(R.string.appName) + " " + getString(R.string.automaticBackupToFile)
                + " (service)";
            final NotificationChannel channel = NotificationChannelHelper.create(channelName);
            final NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }

        // FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take this intent's
        // contents.
        final PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
            new Intent(this, MainActivity.class),
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        final NotificationBuilder notificationBuilder = new NotificationBuilder(this, //
            "RfdbAutoBackupForegroundServiceChannel");
        notificationBuilder.contentTitle = NotificationBuilder.format(getString(R.string.appName));
        notificationBuilder.contentText = NotificationBuilder.format(getString(R.string.automaticBackupToFile));
        notificationBuilder.notification.icon = R.drawable.ic_stat_fuel_pump_stroke;
        notificationBuilder.contentIntent = contentIntent;
        notificationBuilder.priority = Notification.PRIORITY_LOW;
        notificationBuilder.ongoing = true;
        notificationBuilder.ticker = getString(R.string.appName);
        // Called after all fields are set, before build.
        notificationBuilder.applyDefaults();

        final Notification notification = notificationBuilder.build();

        // From API 34 on, foreground start goes through ForegroundCompat; older versions call
        // startForeground directly with id 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ForegroundCompat.startForeground(this, notification);
        } else {
            startForeground(1, notification);
        }

        // The backup runs on its own thread because onStartCommand runs on the main thread; the
        // service stops itself when it is done.
        final Context context = this;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The Dropbox preference is read after the file backup; the second task runs
                    // only if a Dropbox client is present once the sync has finished.
                    new BackupTask(context, 0).call();
                    if (BackupConfig.prefs(context).getBoolean("autobackup.dropbox", false)) {
                        new DropboxSync(0).run();
                        if (ClientHolder.client.get() != null) {
                            new BackupTask(context, 1).call();
                        }
                    }
                } catch (Exception e) {
                    Log.e("AutoBackupService", "backup", e);
                } finally {
                    // In finally so that the notification is removed and the service stops even
                    // when a backup throws; stopSelf(startId) stops only if no newer start request
                    // has arrived since this one.
                    ServiceCompat.stopForeground(AutoBackupForegroundService.this, ServiceCompat.STOP_FOREGROUND_REMOVE);
                    stopSelf(startId);
                }
            }
        }).start();

        // If the process is killed, the system does not restart the service.
        return Service.START_NOT_STICKY;
    }

    /**
     * Starts the automatic backup when a file slot is active or the automatic Dropbox backup is
     * on; called after the data changed.
     */
    public static void startIfActive(final Context context) {
        final SharedPreferences prefs = BackupConfig.prefs(context);
        // Active when Dropbox backup is on, or when slot 0 or slot 1 is active and has a path.
        // Example: slot 1 active with no path and Dropbox off leaves the service unstarted.
        boolean active = prefs.getBoolean("autobackup.dropbox", false);
        for (int i = 0; i < 2; i++) {
            active |= prefs.getBoolean("autoBackup.active." + i, false) && prefs.getString("autoBackup.path." + i, null) != null;
        }
        if (active) {
            ContextCompat.startForegroundService(context, new Intent(context, AutoBackupForegroundService.class));
        }
    }

    @Override
    public final IBinder onBind(final Intent intent) {
        // Binding is not supported; clients can only start the service.
        return null;
    }
}
