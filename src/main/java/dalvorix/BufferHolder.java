/*
 * Holds the pooled buffers and a position for one content source, and hands a released byte buffer
 * back to the shared buffer pool; the source's raw content object serves as the lock.
 */
package dalvorix;

public final class BufferHolder {
    public final ElementFactory pool;
    public final BufferPool codec;
    public final ContentSource source;
    public final boolean flag;
    public byte[] pooledBytes;
    public byte[] pooledBuffer;
    public char[] pooledCharsA;
    public char[] pooledCharsB;
    public int position;
    public final Object lock;

    public BufferHolder(ElementFactory factory, BufferPool bufferPool, ContentSource contentSource, boolean resourceFlag) {
        // When no factory is given, the shared default instance is used instead.
        this.pool = factory == null ? ElementFactory.DEFAULT : factory;
        this.codec = bufferPool;
        this.source = contentSource;
        this.lock = contentSource.rawContent;
        this.flag = resourceFlag;
    }

    public final void releaseBuffer(byte[] buffer) {
        if (buffer != null) {
            byte[] current = this.pooledBuffer;
            // A buffer other than the one handed out must be at least as long as it; for example,
            // releasing 4096 bytes when 8192 were issued throws.
            if (buffer != current && buffer.length < current.length) {
                throw new IllegalArgumentException("Trying to release buffer smaller than original");
            }
            this.pooledBuffer = null;
            // Clears this holder's reference, then puts the buffer in slot 0 of the pool's list,
            // replacing whatever was there.
            this.codec.buffers.set(0, buffer);
        }
    }
}
