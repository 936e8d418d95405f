/*
 * Passes the first 25 bytes upward, zero-padded if shorter, while rawBytes returns the full array.
 */
package dalvorix;

import java.util.Arrays;

public final class TruncatedBytes extends ByteSequence {
  public final byte[] bytes;

  public TruncatedBytes(byte[] bytes) {
    super(Arrays.copyOfRange(bytes, 0, 25));
    this.bytes = bytes;
  }

  @Override
  public final byte[] rawBytes() {
    return bytes;
  }
}
