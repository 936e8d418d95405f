/*
 * OutputStream that appends bytes to a chain of arrays instead of one reallocated buffer. Writes
 * fill currentBlock from blockOffset. When it is full, startNewBlock moves it into blocks, adds
 * its length to completedBytes and allocates the next block. close and flush do nothing.
 */
package dalvorix;

import java.io.OutputStream;
import java.util.LinkedList;

public final class GrowableByteBuffer extends OutputStream {
   public static final byte[] EMPTY_BYTES = new byte[0];
   public final LinkedList blocks = new LinkedList();
   public int completedBytes;
   public byte[] currentBlock;
   public int blockOffset;

   // Stores the full block and allocates a new one of half the total size, between 1000 and 131072 bytes.
   public final void startNewBlock() {
      // The whole array length is added, including any bytes before a caller-supplied starting
      // offset. A sum past 2^31-1 wraps negative and is rejected.
      int byteCount = this.completedBytes + this.currentBlock.length;
      if (byteCount < 0) {
         throw new IllegalStateException("Maximum Java array size (2GB) exceeded by `ByteArrayBuilder`");
      } else {
         this.completedBytes = byteCount;
         // Examples: a total of 500 gives a block of 1000, 10000 gives 5000, and 1000000 is capped
         // at 131072.
         byteCount = Math.max(byteCount >> 1, 1000);
         if (byteCount > 131072) {
            byteCount = 131072;
         }

         this.blocks.add(this.currentBlock);
         this.currentBlock = new byte[byteCount];
         this.blockOffset = 0;
      }
   }

   /**
    * The caller supplies the first block and where writing starts in it. A zero-length block makes
    * the first write allocate a 1000-byte block.
    */
   public GrowableByteBuffer(int offset, byte[] block) {
      this.currentBlock = block;
      this.blockOffset = offset;
   }

   @Override
   public final void write(int i) {
      if (this.blockOffset >= this.currentBlock.length) {
         this.startNewBlock();
      }

      this.currentBlock[this.blockOffset++] = (byte)i;
   }

   @Override
   public final void write(byte[] bytes) {
      this.write(bytes, 0, bytes.length);
   }

   @Override
   public final void write(byte[] src, int srcOffset, int srcLength) {
      do {
         // A zero-length write returns without allocating. Each pass copies what fits and starts a
         // new block only while bytes remain.
         int remaining = this.currentBlock.length - this.blockOffset;
         int count = Math.min(remaining, srcLength);
         if (count > 0) {
            System.arraycopy(src, srcOffset, this.currentBlock, this.blockOffset, count);
            srcOffset += count;
            this.blockOffset += count;
            srcLength -= count;
         }

         if (srcLength <= 0) {
            return;
         }

         this.startNewBlock();
      } while(true);
   }

   @Override
   public final void close() {
   }

   @Override
   public final void flush() {
   }
}
