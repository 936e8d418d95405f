/*
 * Copies bytes from a private duplicate of a ByteBuffer into caller-supplied buffers, and reports
 * progress as the duplicate's position. close does nothing.
 */
package dalvorix;

import java.io.Closeable;
import java.nio.ByteBuffer;

public final class ByteBufferReader implements Closeable {
   public final ByteBuffer buffer;

   @Override
   public final void close() {
   }

   public final int read(ByteBuffer target) {
      ByteBuffer source = this.buffer;
      // -1 is returned only when the source is drained and the target still has room. An empty
      // target always gets 0, even at the end.
      if (source.remaining() == 0 && target.remaining() > 0) {
         return -1;
      } else {
         int length = Math.min(target.remaining(), source.remaining());
         byte[] bytes = new byte[length];
         source.get(bytes);
         target.put(bytes);
         return length;
      }
   }

   public final long getPosition() {
      return (long)this.buffer.position();
   }

   public ByteBufferReader(ByteBuffer buffer) {
      // A duplicate shares the bytes but has its own position and limit, so reading never moves
      // the caller's buffer.
      this.buffer = buffer.duplicate();
   }
}
