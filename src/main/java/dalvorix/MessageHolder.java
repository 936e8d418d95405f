/*
 * Holds one pending message, sends it once, clears it and hands the holder to
 * HandlerMessenger.recycle.
 */
package dalvorix;

import android.os.Message;

import java.util.Objects;

public final class MessageHolder {
    public Message pendingMessage;

    public final void sendAndRelease() {
        Message message = pendingMessage;
        // Calling again without setting a new message fails here, because the field is cleared
        // after sending.
        Objects.requireNonNull(message);
        message.sendToTarget();
        pendingMessage = null;
        HandlerMessenger.recycle(this);
    }
}
