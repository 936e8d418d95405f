package dalvorix;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;

import at.mivania.android.dalvorix.DalvoRixApp;

/**
 * Notification channels: "Downloads" for the download services, "id_rfdb_notifications" for the
 * app's reminders (API 26 and later).
 */
@TargetApi(26)
public final class ChannelFactory {
    public static final String DOWNLOADS_CHANNEL_ID = "Downloads";
    public static final String REMINDER_CHANNEL_ID = "id_rfdb_notifications";

    private ChannelFactory() {
    }

    public static NotificationChannel createChannel(String name) {
        return new NotificationChannel(DOWNLOADS_CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW);
    }

    /** The reminder channel, named after the app. */
    public static NotificationChannel createChannel() {
        DalvoRixApp app = DalvoRixApp.getInstance();
        CharSequence name = app.getApplicationInfo().loadLabel(app.getPackageManager());
        return new NotificationChannel(REMINDER_CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    /** Lights (in the reminder colour) and vibration. */
    public static void configureChannel(NotificationChannel channel) {
        channel.enableLights(true);
        channel.setLightColor(-33024);
        channel.enableVibration(true);
    }
}
