/*
 * Keeps one shared default instance, registered with GeneratedMessageBase when the class loads,
 * and answers numbered requests through dynamicMethod.
 */
package dalvorix;

public final class ProtoDefaultMessage extends GeneratedMessageBase {
  private static final ProtoDefaultMessage DEFAULT_INSTANCE;

  static {
    ProtoDefaultMessage protoDefaultMessage = new ProtoDefaultMessage();
    DEFAULT_INSTANCE = protoDefaultMessage;
    GeneratedMessageBase.registerDefaultInstance(ProtoDefaultMessage.class, protoDefaultMessage);
  }

  private ProtoList fieldInfo = ProtoLists.EMPTY;

  @Override
  public final Object dynamicMethod(int i) {
    // For i-1, 0 gives 1, 2 the info table, 3 a new instance, 4 a RequestWrapper over the default
    // and 5 the default. Any other value throws NullPointerException.
    switch (i - 1) {
      case 0:
        return (byte) 1;
      case 2:
        return new MessageInfoTable(DEFAULT_INSTANCE, "", new Object[] {"", Clock2.INSTANCE});
      case 3:
        return new ProtoDefaultMessage();
      case 4:
        return new RequestWrapper(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
    }
    throw null;
  }
}
