/*
 * Watchdog timeout for an HTTP/2 stream. When it fires, the stream is cancelled and, unless an
 * earlier degraded ping is still unanswered, a ping task is queued on the connection's writer
 * queue. checkTimeout turns an expired watchdog into a SocketTimeoutException.
 */
package dalvorix;

import java.io.IOException;
import java.net.SocketTimeoutException;

public final class PingTask extends WatchdogTimeout {
    public final Http2Stream owner;

    public PingTask(Http2Stream http2Stream) {
        this.owner = http2Stream;
    }

    @Override
    public final IOException newTimeoutException(IOException iOException) {
        // The cause is ignored; every timeout yields a new SocketTimeoutException with the message
        // timeout.
        return new SocketTimeoutException("timeout");
    }

    @Override
    public final void sendPing() {
        // Cancelling comes before the ping check, so the stream closes even when no new ping is
        // sent.
        this.owner.closeLater(StreamErrorCode.CANCEL);
        StreamConnection connection = this.owner.connection;
        synchronized (connection) {
            long pongsReceived = connection.degradedPongsReceived;
            long pingsSent = connection.degradedPingsSent;
            // A degraded ping is still waiting for its pong
            if (pongsReceived < pingsSent) {
                return;
            }
            connection.degradedPingsSent = pingsSent + 1;
            // The pong deadline is one second (1,000,000,000 ns) after the send is recorded.
            connection.degradedPongDeadlineNs = System.nanoTime() + 1000000000;
        }
        // Scheduling happens after the connection lock is released.
        TaskQueues.execute(connection.writerQueue, connection.connectionName + " ping", new IndexedTask(3, connection));
    }

    public final void checkTimeout() {
        try {
            if (exit()) {
                throw newTimeoutException(null);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
