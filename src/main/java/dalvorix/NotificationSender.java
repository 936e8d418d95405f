/*
 * Posts a built notification for the given context through NotificationManagerCompat. Posting
 * again with the same id replaces the notification already shown.
 */
package dalvorix;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Posts notifications (NotificationManagerCompat).
 */
public final class NotificationSender {
    public final Context context;

    public NotificationSender(Context context) {
        this.context = context;
    }

    public void notify(int id, Notification notification) {
        NotificationManagerCompat.from(context).notify(id, notification);
    }
}
