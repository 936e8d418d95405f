/*
 * Packs byte payloads into fixed 256-byte blocks. initialize sets up the random source and the
 * digest. encryptBlock pads one chunk behind a length prefix, runs it through twelve transform
 * stages and optionally xors a keystream. buildPayload digests the whole input and adds one block
 * per 255-byte chunk to a builder, while digestLock guards the shared digest.
 */
package dalvorix;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;

public final class PayloadCipher {
   public MessageDigest digest;
   public final Object digestLock = new Object();
   public final KeyProvider provider;
   public boolean ready = false;
   public SecureRandom random;

   public PayloadCipher(KeyProvider provider) {
      this.provider = provider;
   }

   /**
    * If the digest algorithm is unavailable, the failure is only recorded on the span and ready
    * stays false; other errors are recorded and rethrown, and the span is ended either way.
    */
   public final void initialize() {
      if (!isReady()) {
         SecureRandom secureRandom = new SecureRandom();
         synchronized (this) {
            TraceSpan span = provider.openSpan(202);
            try {
               span.begin();
               this.random = secureRandom;
               digest = MessageDigest.getInstance("");
               ready = true;
            } catch (NoSuchAlgorithmException e) {
               span.fail(e);
            } catch (Throwable t) {
               span.fail(t);
               throw t;
            } finally {
               span.end();
            }
         }
      }
   }

   public final synchronized boolean isReady() {
      return ready;
   }

   /**
    * Requires initialize to have succeeded, since padding uses random and the digest option uses
    * digest.
    */
   public final byte[] encryptBlock(byte[] data, String key, boolean withDigest) {
      int length = data.length;
      int capacity;
      // Without a digest, the length byte plus 255 bytes fill 256; with a digest, 239 + 1 = 240
      // leaves 16 bytes in the 256-byte buffer for the digest in front.
      if (!withDigest) {
         capacity = 255;
      } else {
         capacity = 239;
      }

      Checks.checkArgument(length <= capacity);
      // first byte holds the real length, the rest is padded with random bytes
      ByteBuffer buffer = ByteBuffer.allocate(capacity + 1).put((byte)length);
      // Example: 10 bytes without a digest give byte 0 = 10, bytes 1 to 10 the data and 245 random
      // bytes after them.
      if (length < capacity) {
         int padLength = capacity - length;
         byte[] padding = new byte[padLength];
         this.random.nextBytes(padding);
         data = Arrays.copyOf(data, length + padLength);
         System.arraycopy(padding, 0, data, length, padLength);
      }

      byte[] block = buffer.put(data).array();
      if (withDigest) {
         block = ByteBuffer.allocate(256).put(this.computeDigest(block)).put(block).array();
      }

      byte[] output = new byte[256];
      BytePairConsumer[] stages = (BytePairConsumer[])new HashState(1).transforms;
      for (int i = 0; i < 12; i++) {
         stages[i].accept(block, output);
      }

      if (!XmlUtils.isNullOrEmpty(key)) {
         byte[] keyBytes;
         // The key is cut to 32 characters before UTF-8 encoding, so a non-ASCII key can yield
         // more than 32 bytes.
         if (key.length() > 32) {
            keyBytes = key.substring(0, 32).getBytes(StandardCharsets.UTF_8);
         } else {
            keyBytes = key.getBytes(StandardCharsets.UTF_8);
         }

         KeySchedule schedule = new KeySchedule(keyBytes);
         int x = 0;
         int y = 0;

         // RC4 keystream xored over the output
         for (int i = 0; i < 256; i++) {
            byte[] state = (byte[])schedule.state;
            // Bytes are signed, so sums are masked with 255: a state byte of 200 reads as -56, and
            // with y = 10 it gives -46, masked to 210, which equals (10 + 200) mod 256.
            x = x + 1 & 255;
            byte swapped = state[x];
            y = y + swapped & 255;
            state[x] = state[y];
            state[y] = swapped;
            output[i] ^= state[state[x] + swapped & 255];
         }
      }

      return output;
   }

   public final byte[] computeDigest(byte[] data) {
      synchronized (digestLock) {
         digest.reset();
         digest.update(data);
         return digest.digest();
      }
   }

   public final EncryptedPayloadBuilder buildPayload(String key, byte[] data) {
      EncryptedPayloadBuilder builder = EncryptedPayload.newBuilder();
      byte[] hash = computeDigest(data);
      LiteralByteSequence hashBytes = ByteSequence.copyFrom(hash, 0, hash.length);
      builder.ensureMutable();
      ((EncryptedPayload)builder.message).setDigest(hashBytes);

      // split the data into chunks of at most 255 bytes
      ArrayList<byte[]> chunks = new ArrayList<>();
      int index = 0;
      while (true) {
         int end = data.length;
         // The chunk count is (length - 1) / 255 + 1, so 600 bytes give 3 chunks (0-255, 255-510
         // and 510-600), and empty data gives one empty chunk because -1 / 255 truncates to 0.
         if (index >= (end - 1) / 255 + 1) {
            break;
         }
         int start = index * 255;
         int limit = start + 255;
         if (end > limit) {
            end = limit;
         }
         chunks.add(Arrays.copyOfRange(data, start, end));
         index++;
      }

      int size = chunks.size();
      int position = 0;
      while (position < size) {
         byte[] chunk = chunks.get(position);
         position++;
         LiteralByteSequence blockBytes = ByteSequence.copyFrom(encryptBlock(chunk, key, false), 0, 256);
         builder.ensureMutable();
         ((EncryptedPayload)builder.message).addBlock(blockBytes);
      }

      return builder;
   }
}
