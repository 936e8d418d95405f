package dalvorix;

import android.app.Notification;
import android.graphics.drawable.Icon;

/**
 * Helpers for configuring a {@link Notification.BigPictureStyle}.
 */
public abstract class BigPictureStyleHelper {
    /** Sets the big picture from an icon. */
    public static void setBigPicture(
            Notification.BigPictureStyle bigPictureStyle,
            Icon icon) {
        bigPictureStyle.bigPicture(icon);
    }

    /** Sets the content description of the big picture. */
    public static void setBigPictureDescription(
            Notification.BigPictureStyle bigPictureStyle,
            CharSequence description) {
        bigPictureStyle.setContentDescription(description);
    }

    /** Sets whether the big picture is shown when the notification is collapsed. */
    public static void setShowWhenCollapsed(
            Notification.BigPictureStyle bigPictureStyle,
            boolean show) {
        bigPictureStyle.showBigPictureWhenCollapsed(show);
    }
}
