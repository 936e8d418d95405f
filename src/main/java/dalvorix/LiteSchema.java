/*
 * Contract for per-type message handling: creating instances, checking initialization, equality,
 * hashing, merging, writing, sizing, parsing a byte range and freezing a message.
 */
package dalvorix;

public interface LiteSchema {

  ProtoLiteBase newInstance();

  boolean isInitialized(Object message);

  boolean equalMessages(ProtoLiteBase message, ProtoLiteBase other);

  int hashCodeOf(ProtoLiteBase message);

  void mergeFrom(Object message, Object other);

  void writeTo(Object message, MenuHolder writer) throws WriteException;

  int getSerializedSize(LiteMessage message);

  /**
   * Reads the bytes from offset up to limit into message, using registers for intermediate parse
   * state.
   */
  void parseBytes(Object message, byte[] data, int offset, int limit, ParseRegisters registers);

  void makeImmutable(Object message);
}
