/*
 * Collects notification settings in public fields and hands them to NotificationCompat.Builder in
 * build(). The icon, time, defaults, flags and lights are kept on an internal Notification object
 * and read back from it. The text, intent, priority, progress, timeout and style live in their own
 * fields. The static text helpers all only cut text to MAX_CHARSEQUENCE_LENGTH characters.
 */
package dalvorix;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

/**
 * Notification settings held in plain fields (the shape of NotificationCompat.Builder's state),
 * turned into a notification by build(). The icon, time, lights and flags go into the
 * notification field.
 */
public class NotificationBuilder {
    /** Longest text a notification keeps. */
    public static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    public final Context context;
    public final String channelId;
    /**
     * Only holds settings: build() makes a new notification and never returns this object.
     */
    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public CharSequence subText;
    public CharSequence ticker;
    public PendingIntent contentIntent;
    public int priority;
    public boolean ongoing;
    public String category;
    public boolean silent;
    public int color;
    public long timeoutAfter;
    public long timeoutMillis;
    public int progressMax;
    public int progress;
    public boolean progressIndeterminate;
    public BigTextStyle style;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        // The shown time defaults to the creation time; callers may overwrite notification.when
        // before build.
        notification.when = System.currentTimeMillis();
    }

    public NotificationBuilder setStyle(BigTextStyle style) {
        this.style = style;
        return this;
    }

    /** Default sound, vibration and lights, and the notification cancels itself when tapped. */
    public NotificationBuilder applyDefaults() {
        notification.defaults = Notification.DEFAULT_ALL;
        // Auto-cancel is kept as a flag here and turned into setAutoCancel in build.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        return this;
    }

    public Notification build() {
        NotificationCompat.Builder b = new NotificationCompat.Builder(context, channelId);
        b.setSmallIcon(notification.icon);
        b.setWhen(notification.when);
        b.setContentTitle(contentTitle);
        b.setContentText(contentText);
        b.setSubText(subText);
        b.setTicker(ticker);
        b.setContentIntent(contentIntent);
        b.setPriority(priority);
        b.setOngoing(ongoing);
        b.setCategory(category);
        b.setSilent(silent);
        b.setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // Zero means no color was set, so the builder's default color stays.
        if (color != 0) {
            b.setColor(color);
        }
        if (notification.defaults != 0) {
            b.setDefaults(notification.defaults);
        }
        // Lights are passed only when an ARGB value was set, since zero counts as unset.
        if (notification.ledARGB != 0) {
            b.setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS);
        }
        // Either timeout field may be set and the larger one wins, e.g. 0 and 30000 gives 30000
        // ms; zero or negative sets no timeout.
        long timeout = Math.max(timeoutAfter, timeoutMillis);
        if (timeout > 0) {
            b.setTimeoutAfter(timeout);
        }
        // A progress bar is shown only with a positive maximum or in indeterminate mode.
        if (progressMax > 0 || progressIndeterminate) {
            b.setProgress(progressMax, progress, progressIndeterminate);
        }
        if (style != null) {
            b.setStyle(new NotificationCompat.BigTextStyle().bigText(style.bigText));
        }
        Notification n = b.build();
        // Copies the other stored flags onto the built notification, leaving out auto-cancel,
        // which setAutoCancel already handled; OR keeps the flags the builder set itself.
        n.flags |= notification.flags & ~Notification.FLAG_AUTO_CANCEL;
        return n;
    }

    /** Cuts overlong text (null stays null). */
    public static CharSequence limitCharSequenceLength(CharSequence cs) {
        if (cs == null) {
            return cs;
        }
        // E.g. a 6000-character text becomes its first 5120 characters.
        if (cs.length() > MAX_CHARSEQUENCE_LENGTH) {
            cs = cs.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return cs;
    }

    /**
     * limitLength, format and escape only cut the length; none of them formats or escapes
     * anything.
     */
    public static CharSequence limitLength(CharSequence cs) {
        return limitCharSequenceLength(cs);
    }

    public static CharSequence format(CharSequence cs) {
        return limitCharSequenceLength(cs);
    }

    public static CharSequence escape(CharSequence cs) {
        return limitCharSequenceLength(cs);
    }
}
