/*
 * Reads a whole stream into one byte array by filling ever larger chunks, then joining them once
 * the end is reached.
 */
package dalvorix;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Arrays;

public abstract class StreamUtils {

    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        // Fails fast with NullPointerException on a null stream.
        inputStream.getClass();

        ArrayDeque<byte[]> buffers = new ArrayDeque<>(20);
        int available = 0;
        int bufSize = 128;
        // The total is capped at 2147483639 bytes; the last chunk is cut down to fit whatever room
        // remains.
        while (available < 2147483639) {
            int readSize = Math.min(bufSize, 2147483639 - available);
            byte[] buf = new byte[readSize];
            buffers.add(buf);
            int off = 0;
            while (off < readSize) {
                // Keeps reading until this chunk is full, since one read may return fewer bytes
                // than asked.
                int bytesRead = inputStream.read(buf, off, readSize - off);
                if (bytesRead == -1) {
                    return concatChunks(buffers, available);
                }
                off += bytesRead;
                available += bytesRead;
            }
            // Chunk sizes grow fourfold below 4096 and double after that: 128, 512, 2048, 8192,
            // 16384, and so on.
            bufSize = SaturatingMath.saturatedCast((long) bufSize * (long) (bufSize < 4096 ? 4 : 2));
        }
        // At the cap, one more readable byte means the input cannot fit in an array.
        if (inputStream.read() != -1) {
            throw new OutOfMemoryError("input is too large to fit in a byte array");
        }
        return concatChunks(buffers, 2147483639);
    }

    public static byte[] concatChunks(ArrayDeque<byte[]> chunks, int totalLength) {
        if (chunks.isEmpty()) {
            return new byte[0];
        }
        byte[] first = (byte[]) chunks.remove();
        // When the data exactly fills the first chunk, that chunk is returned without copying.
        if (first.length == totalLength) {
            return first;
        }
        // For 600 bytes in chunks of 128 and 512, copyOf yields a 600-byte array holding the first
        // 128 bytes, and then 472 come from the second chunk; for empty input, off is negative and
        // the loop is skipped.
        byte[] result = Arrays.copyOf(first, totalLength);
        int off = totalLength - first.length;
        while (off > 0) {
            byte[] chunk = (byte[]) chunks.remove();
            int copyLen = Math.min(off, chunk.length);
            System.arraycopy(chunk, 0, result, totalLength - off, copyLen);
            off -= copyLen;
        }
        return result;
    }

    public static final int ZERO_FLAG = 0;

    static {
        new CounterHolder(1);
    }
}
