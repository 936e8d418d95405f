/*
 * Started service that runs file downloads, each on its own thread. For each start request it
 * reads the target file, the activity class to open and the URL from the intent. It then builds a
 * silent notification that opens that activity and hands the builder, with a fresh notification
 * id, to a DownloadTask. Start requests are serialized by locking the id counter. The request that
 * takes the first id moves the service into the foreground.
 */
package at.mivania.util.internet.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import at.mivania.android.dalvorix.R;

import dalvorix.DownloadTask;
import dalvorix.Notifications;

import java.io.File;
import java.util.NavigableSet;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.atomic.AtomicInteger;

public final class DownloadService extends Service {


    public static final int INITIAL_VALUE;
    static {
        INITIAL_VALUE = 0;
    }


    // running counter of downloads
    public final AtomicInteger notificationIdCounter = new AtomicInteger(51382276);


    // file names of downloads in progress
    public final NavigableSet<String> downloadingFileNames = new ConcurrentSkipListSet<>();


    public NotificationManager notificationManager = null;


    // starts or returns the notification manager
    public final NotificationManager getNotificationManager() {

        if(notificationManager == null) {

            // Notification channels exist only from Android O on, and a channel must be created
            // before a notification that names it is posted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                NotificationChannel fsNotificationChannel = new NotificationChannel("SampleDownloadForegroundServiceChannel", "Sample Download Foreground Service Channel", NotificationManager.IMPORTANCE_DEFAULT);

                notificationManager = getSystemService(NotificationManager.class);

                notificationManager.createNotificationChannel(fsNotificationChannel);
            }
        }

        if(notificationManager == null) {

            // Below Android O no channel is created, and the manager is fetched by the older
            // string-based lookup.
            notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        }

        return notificationManager;
    }


    @Override
    public IBinder onBind(Intent intent) { return null; }


    @Override
    public void onCreate() {

        super.onCreate();
    }


    @Override
    public void onDestroy() {

        super.onDestroy();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        synchronized (notificationIdCounter) {

            // A sticky restart brings no intent: there is nothing to download then.
            if (intent == null) {
                stopSelf(startId);
                return START_NOT_STICKY;
            }

            // get the data from the intent
            final File downloadFile = (File) intent.getSerializableExtra("downloadFile");
            // The intent must carry a File under downloadFile, or getName throws. The file name
            // stays recorded as in progress.
            downloadingFileNames.add(downloadFile.getName());
            final Class<?> notificationClass = (Class<?>) intent.getSerializableExtra("notificationClass");
            final String downloadUrl = intent.getStringExtra("downloadUrl");

            getNotificationManager();

            // This pending intent will allow launching the activity if the user selects this notification
            final PendingIntent notificationIntent = PendingIntent.getActivity(this, 0, new Intent(this, notificationClass), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            final String fileName = downloadFile.getName();

            final Notifications.Builder b = new Notifications.Builder(this, "SampleDownloadForegroundServiceChannel");
            b.setTitle(this.getString(R.string.downloadX, fileName));
            b.notification.icon = R.drawable.ic_baseline_downloading_24;
            b.contentIntent = notificationIntent;
            b.priority = 1;
            b.silent = true;

            final int notificationId = notificationIdCounter.getAndIncrement();

            // the first download puts the service into the foreground
            if(notificationId == 51382276) {

                // Only the request holding the starting id calls startForeground; every later
                // request relies on the service already being in the foreground.
                startForeground(notificationId, b.build());
            }

            // do download task in separate thread

            final DownloadTask dt = new DownloadTask(this, downloadUrl, downloadFile, b, notificationId);

            final Thread downloadThread = new Thread(dt);

            // onStartCommand runs on the main thread, so the download runs on its own thread and
            // the lock is released as soon as that thread starts.
            downloadThread.start();

            return START_STICKY;
        }
    }
}
