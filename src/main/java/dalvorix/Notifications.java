/*
 * Holds the download service's notification builder. Its title setter cuts the title to
 * NotificationBuilder's length limit before storing it.
 */
package dalvorix;

import android.content.Context;

/**
 * Notification building for the download service.
 */
public final class Notifications {
    private Notifications() {
    }

    public static class Builder extends NotificationBuilder {
        public Builder(Context context, String channelId) {
            super(context, channelId);
        }

        public Builder setTitle(CharSequence title) {
            contentTitle = limitCharSequenceLength(title);
            return this;
        }
    }
}
