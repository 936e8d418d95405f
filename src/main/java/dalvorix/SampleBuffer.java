/*
 * Growable byte buffer that appends slices of other arrays only while enabled; data must be set
 * before the first append.
 */
package dalvorix;

import java.util.Arrays;

public final class SampleBuffer {
   public static final byte[] NAL_START_CODE = new byte[]{0, 0, 1};
   public byte[] data;
   public int width;
   public int length;
   public int capacity;
   public boolean enabled;

   public final void appendBytes(byte[] bytes, int offset, int limit) {
      if (this.enabled) {
         int count = limit - offset;
         byte[] data = this.data;
         int required = this.length + count;
         // Grows to twice the needed length: 10 bytes onto 6 in an 8-byte array allocates 32.
         if (data.length < required) {
            this.data = Arrays.copyOf(data, required + required);
         }

         System.arraycopy(bytes, offset, this.data, this.length, count);
         this.length += count;
      }
   }
}
