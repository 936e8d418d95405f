/*
 * IOException that wraps another IOException and takes its cause and message from it. getMessage
 * returns the cause's message, or an empty string when that is null.
 */
package dalvorix;

import java.io.IOException;

public abstract class WrappedIoException extends IOException {
    public final IOException getIoCause() {
        return (IOException)super.getCause();
    }

    @Override
    public final Throwable getCause() {
        // The cast throws ClassCastException if the cause passed in is not an IOException.
        return (IOException)super.getCause();
    }

    @Override
    public final String getMessage() {
        // The wrapped exception's message is used, not one of its own.
        String message = super.getCause().getMessage();
        if (message == null) {
            message = "";
        }

        return message;
    }

    public WrappedIoException(Throwable cause) {
        super(cause);
    }
}
