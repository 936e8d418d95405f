package dalvorix;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

/**
 * Starts a data-sync foreground service (API 34 and later need the type).
 */
@TargetApi(34)
public final class ForegroundCompat {
    public static final int NOTIFICATION_ID = 1;

    private ForegroundCompat() {
    }

    public static void startForeground(Service service, Notification notification) {
        service.startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
    }
}
