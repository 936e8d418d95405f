/*
 * Converts PCM audio in seven input encodings into 16-bit samples reported as encoding 2.
 * onConfigure accepts the format and fixes the output; queueInput then sizes one output buffer for
 * the whole input from the configured encoding and rewrites each sample, shortening wider samples
 * by keeping two bytes.
 */
package dalvorix;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class PcmConverter extends AudioProcessorBase {
   @Override
   public final void queueInput(ByteBuffer buffer) {
      int position = buffer.position();
      int limit = buffer.limit();
      // Output bytes per input byte: one becomes two, three become two (12 bytes of encoding 21
      // give 8), four become two, and encoding 268435456 keeps its size.
      int size = limit - position;
      int encoding = this.inputAudioFormat.encoding;
      if (encoding == 3) {
         size *= 2;
      } else if (encoding != 4) {
         if (encoding != 21) {
            if (encoding == 22) {
               size /= 2;
            } else if (encoding != 268435456) {
               if (encoding != 1342177280) {
                  if (encoding != 1610612736) {
                     throw new IllegalStateException();
                  }

                  size /= 2;
               } else {
                  size = size / 3 * 2;
               }
            }
         } else {
            size = size / 3 * 2;
         }
      } else {
         size /= 2;
      }

      ByteBuffer output = this.replaceOutputBuffer(size);
      // Both chains must list the same encodings with matching strides, or the bytes written will
      // not fit the buffer sized above.
      encoding = this.inputAudioFormat.encoding;
      if (encoding != 3) {
         if (encoding != 4) {
            if (encoding != 21) {
               if (encoding != 22) {
                  if (encoding != 268435456) {
                     if (encoding != 1342177280) {
                        if (encoding != 1610612736) {
                           throw new IllegalStateException();
                        }

                        // Four-byte groups: bytes i+1 then i, so the first pair is swapped and the
                        // rest dropped.
                        for (int i = position; i < limit; i += 4) {
                           output.put(buffer.get(i + 1));
                           output.put(buffer.get(i));
                        }
                     } else {
                        // Three-byte groups, with the same swap of the first pair.
                        for (int i = position; i < limit; i += 3) {
                           output.put(buffer.get(i + 1));
                           output.put(buffer.get(i));
                        }
                     }
                  } else {
                     // Two-byte groups: the pair is swapped.
                     for (int i = position; i < limit; i += 2) {
                        output.put(buffer.get(i + 1));
                        output.put(buffer.get(i));
                     }
                  }
               } else {
                  // Keeps the last two bytes of each four, in order.
                  for (int i = position; i < limit; i += 4) {
                     output.put(buffer.get(i + 2));
                     output.put(buffer.get(i + 3));
                  }
               }
            } else {
               // Keeps the last two bytes of each three, in order.
               for (int i = position; i < limit; i += 3) {
                  output.put(buffer.get(i + 1));
                  output.put(buffer.get(i + 2));
               }
            }
         } else {
            // float samples clamped to [-1, 1] and scaled to 16 bit little endian
            for (int i = position; i < limit; i += 4) {
               // 0.5 gives 16383, written as 0xFF then 0x3F.
               float sample = buffer.getFloat(i);
               short value = (short)((int)(Math.max(-1.0F, Math.min(sample, 1.0F)) * 32767.0F));
               output.put((byte)(value & 255));
               output.put((byte)(value >> 8 & 255));
            }
         }
      } else {
         for (int i = position; i < limit; ++i) {
            output.put((byte)0);
            // Subtracting 128 recentres the unsigned byte as the high byte: 255 becomes 0x7F, 0
            // becomes 0x80.
            output.put((byte)((buffer.get(i) & 255) - 128));
         }
      }

      ((Buffer)buffer).position(buffer.limit());
      ((Buffer)output).flip();
   }

   @Override
   public final AudioAttributesHolder onConfigure(AudioAttributesHolder format) throws UnhandledFormatException {
      // Encoding 2 gets NOT_SET; the seven others get encoding 2 at the same sample rate and
      // channel count, and anything else throws.
      int encoding = format.encoding;
      if (encoding != 3) {
         if (encoding != 2) {
            if (encoding != 268435456 && encoding != 21 && encoding != 1342177280 && encoding != 22 && encoding != 1610612736 && encoding != 4) {
               throw new UnhandledFormatException("Unhandled input format:", format);
            } else {
               return new AudioAttributesHolder(format.sampleRate, format.channelCount, 2);
            }
         } else {
            return AudioAttributesHolder.NOT_SET;
         }
      } else {
         return new AudioAttributesHolder(format.sampleRate, format.channelCount, 2);
      }
   }
}
