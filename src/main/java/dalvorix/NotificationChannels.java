/*
 * Helpers for notification channels: one creates the offline channel with a fixed id and name, the
 * other turns off a channel's badge.
 */
package dalvorix;

import android.app.NotificationChannel;

public abstract class NotificationChannels {

    public static NotificationChannel createOfflineChannel(int importance) {
        return new NotificationChannel("offline_notification_channel", "AdMob Offline Notifications", importance);
    }

    public static void disableBadge(NotificationChannel channel) {
        channel.setShowBadge(false);
    }
}
