/*
 * Declares a message type whose dynamicMethod answers framework requests by index. Those requests
 * cover the initialization state, schema info, new instances, builders, the default instance and a
 * shared parser. The default instance is registered with GeneratedMessage in the static
 * initializer.
 */
package dalvorix;

/**
 * A protobuffer-style message.
 */
public final class ProtoMessage extends GeneratedMessage {
  private int bitField;
  private String name = "";
  private int version;
  private FieldList entries = FieldLists.EMPTY;
  private ValueList values = ValueLists.EMPTY;
  private int flags;
  private ByteString unknownFields = ByteString.EMPTY;

  @Override // dalvorix.GeneratedMessage
  public final Object dynamicMethod(int method, GeneratedMessage instance) {
    // Index 1 and any unlisted index fall through to throw null, which raises a
    // NullPointerException.
    switch (ProtoUtil.toMethodIndex(method)) {
      case 0:
        return (byte) 1;
      case 2:
        Object[] objects = {"", "", "", "", "", "", ProtoEntry.class, ""};
        return new RawMessageInfo2(DEFAULT_INSTANCE, "", objects);
      case 3:
        return new ProtoMessage();
      case 4:
        return new ProtoBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      case 6:
        // The volatile field lets readers skip the lock once the parser exists. The second read
        // under the lock stops two threads from each creating a parser.
        MessageParser defaultParser = defaultInstanceCache;
        if (defaultParser == null) {
          synchronized (ProtoMessage.class) {
            defaultParser = defaultInstanceCache;
            if (defaultParser == null) {
              defaultParser = new SettingsHolder(DEFAULT_INSTANCE);
              defaultInstanceCache = defaultParser;
            }
          }
        }
        return defaultParser;
    }
    throw null;
  }

  /**
   * This is initialized before the static block below, because static initializers run in source
   * order.
   */
  private static final ProtoMessage DEFAULT_INSTANCE =
      new ProtoMessage();

  private static volatile MessageParser defaultInstanceCache;

  static {
    GeneratedMessage.registerDefaultInstance(ProtoMessage.class, DEFAULT_INSTANCE);
  }
}
