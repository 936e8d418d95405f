/*
 * Sends the outgoing data of an HTTP/2 stream: written bytes are buffered and sent as data frames
 * no larger than the stream's remaining send window. Writers block on the stream's monitor while
 * the window is used up, until notified. close sends any remainder with the end-of-stream flag, or
 * an empty final frame, then marks the sink closed, wakes waiters, flushes and lets the stream
 * close itself if done. writtenBytes, writeLimit and closed are read and changed only while
 * holding the stream lock.
 */
package dalvorix;

import java.io.InterruptedIOException;
import java.util.TimeZone;

public final class StreamDataSink implements Sink {
    /**
     * When true, emitDataFrame does not wait for window space.
     */
    public final boolean finished;
    public final Http2Stream stream;
    public final FlowBuffer sendBuffer;
    public boolean closed;

    public StreamDataSink(Http2Stream stream, boolean finished) {
        this.stream = stream;
        this.finished = finished;
        this.sendBuffer = new FlowBuffer();
    }

    @Override
    public final void write(long byteCount, FlowBuffer source) {
        TimeZone utc = CoreUtils.UTC;
        sendBuffer.write(byteCount, source);
        // Frames are sent only while at least 16384 bytes are buffered; a smaller remainder waits
        // for flush or close.
        while (sendBuffer.size >= 16384) {
            emitDataFrame(false);
        }
    }

    @Override
    public final void flush() {
        TimeZone utc = CoreUtils.UTC;
        synchronized (stream) {
            stream.checkWritable();
        }
        // Flushes the connection after each frame, not once at the end.
        while (sendBuffer.size > 0) {
            emitDataFrame(false);
            stream.connection.flush();
        }
    }

    @Override
    public final Timeout timeout() {
        return stream.writeTimeout;
    }

    @Override
    public final void close() {
        boolean finished;
        TimeZone utc = CoreUtils.UTC;
        synchronized (stream) {
            // A second close returns early without sending anything.
            if (closed) {
                return;
            }
            // An end-of-stream marker is sent only when the stream has no error code.
            finished = stream.getErrorCode() == null;
        }
        // When the stream's sink is marked finished, no data or end marker is sent here.
        if (!stream.sink.finished) {
            if (sendBuffer.size > 0) {
                // Every frame is requested with outFinished true, but emitDataFrame sets the flag
                // only on the frame that empties the buffer.
                while (sendBuffer.size > 0) {
                    emitDataFrame(true);
                }
            } else if (finished) {
                // An empty frame with the end flag closes the sending direction when no data is
                // left.
                stream.connection.writeData(stream.streamId, true, null, 0L);
            }
        }
        synchronized (stream) {
            closed = true;
            // Wakes writers blocked in emitDataFrame so they see closed and stop waiting.
            stream.notifyAll();
        }
        stream.connection.flush();
        stream.closeIfDone();
    }

    /**
     * Waits while writtenBytes has reached writeLimit, unless the sink is finished or closed or
     * the stream has an error, then takes as many bytes as the window allows. For example, with
     * limit 65535, 60000 written and 10000 buffered, it sends 5535 bytes, and fin stays false
     * because 5535 is less than 10000.
     */
    public final void emitDataFrame(boolean outFinished) {
        try {
            boolean fin;
            long toWrite;
            synchronized (stream) {
                // The write timeout covers the wait and is exited in finally, even when waiting
                // throws.
                stream.writeTimeout.enter();
                try {
                    while (stream.writtenBytes >= stream.writeLimit && !finished && !closed && stream.getErrorCode() == null) {
                        try {
                            stream.wait();
                        } catch (InterruptedException ex) {
                            Thread.currentThread().interrupt();
                            // The interrupt flag is restored on the thread and the interruption is
                            // reported as an I/O exception.
                            throw new InterruptedIOException();
                        }
                    }
                } finally {
                    stream.writeTimeout.exit();
                }
                stream.checkWritable();
                toWrite = Math.min(stream.writeLimit - stream.writtenBytes, sendBuffer.size);
                // Window bytes are reserved under the lock, so concurrent writers stay within the
                // limit even though the frame is written after the lock is released.
                stream.writtenBytes += toWrite;
                fin = outFinished && toWrite == sendBuffer.size;
            }
            stream.writeTimeout.enter();
            try {
                stream.connection.writeData(stream.streamId, fin, sendBuffer, toWrite);
            } finally {
                stream.writeTimeout.exit();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
