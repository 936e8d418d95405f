/*
 * Declares sequential reading over a byte stream with a separate peek position. Callers can look
 * ahead, skip, push data back, and query the length and positions.
 */
package dalvorix;

import java.io.IOException;

public interface StreamInput {
  
  void skipFully(int length) throws IOException;
  
  void readFully(byte[] target, int offset, int length) throws IOException;
  
  void pushBack(byte[] data, int offset, int length) throws IOException;
  
  boolean peekFully(byte[] target, int offset, int length, boolean allowEnd) throws IOException;
  
  int read(byte[] target, int offset, int length) throws IOException;
  
  boolean peek(byte[] buffer, int offset, int length, boolean strict) throws IOException;
  
  int getPosition() throws IOException;
  
  void advancePeekPosition(int newPosition) throws IOException;
  
  void resetPeekPosition();
  
  long getPeekPosition();
  
  long getLength();
  
  long getBufferedPosition();
}
