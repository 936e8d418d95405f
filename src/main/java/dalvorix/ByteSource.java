/*
 * Closeable source that reads up to a requested byte count into a FlowBuffer and exposes a
 * Timeout.
 */
package dalvorix;

import java.io.Closeable;

public interface ByteSource extends Closeable {
  long read(long sourceBytesToRead, FlowBuffer result);

  Timeout timeout();
}
