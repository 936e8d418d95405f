/*
 * Sink that writes through to the owning codec's connection sink. It keeps a closed flag and a
 * delegating timeout that wraps the underlying target's timeout.
 */
package dalvorix;

public final class ExportSink implements ByteSink {
    public boolean closed;
    public final StreamCodec owner;
    public final DelegatingTimeout timeout;

    public ExportSink(StreamCodec owner) {
        this.owner = owner;
        // The wrapper lets close detach this sink's timeout while leaving the target's own timeout
        // object in place.
        this.timeout = new DelegatingTimeout(((OutputSink) owner.connection.sink).target.timeout());
    }

    @Override // dalvorix.ByteSink
    public final IoTimeout timeout() {
        return this.timeout;
    }

    @Override // dalvorix.ByteSink, java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        if (this.closed) {
            return;
        }
        // Set before the timeout work, so a repeated close returns at once.
        this.closed = true;
        DelegatingTimeout forwarding = this.timeout;
        IoTimeout timeout = forwarding.delegate;
        IoTimeout none = IoTimeout.NONE;
        // Pointing the wrapper at NONE before clearing the old timeout means later queries through
        // this sink see no limit.
        forwarding.delegate = none;
        timeout.clearTimeout();
        timeout.clearDeadline();
        // Moves the owning codec's state to 3 once this sink is closed.
        this.owner.state = 3;
    }

    @Override // dalvorix.ByteSink, java.io.Flushable
    public final void flush() {
        if (this.closed) {
            return;
        }
        ((OutputSink) this.owner.connection.sink).flush();
    }

    @Override // dalvorix.ByteSink
    public final void write(long byteCount, FlowBuffer source) {
        // Writing after close fails, whereas flush and close after close are silent no-ops.
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        // Validates byteCount against the source buffer's size, starting at offset 0, before
        // anything reaches the connection.
        SizeChecks.checkOffsetAndCount(source.size, 0L, byteCount);
        ((OutputSink) this.owner.connection.sink).write(byteCount, source);
    }
}
