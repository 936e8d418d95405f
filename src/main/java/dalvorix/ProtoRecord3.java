/*
 * Keeps one default instance registered at class load and answers numbered dynamicMethod requests.
 * Its fields hold two items, a value, a count, a bit field and a hash that starts at 0.
 */
package dalvorix;

public final class ProtoRecord3 extends GeneratedMessageBase {
 private static final ProtoRecord3 DEFAULT_INSTANCE;

 static {
  ProtoRecord3 defaultInstance = new ProtoRecord3();
  DEFAULT_INSTANCE = defaultInstance;
  GeneratedMessageBase.registerDefaultInstance(ProtoRecord3.class, defaultInstance);
 }

 private int bitField;
 private ProtoMessageLite firstItem;

 private ProtoMessageLite secondItem;


 public ProtoRecord3() {
 }

 private Object value;

 private int count;

 private int memoizedHash = 0;

 @Override
 public final Object dynamicMethod(int i) {
  // Numbering matches ProtoDefaultMessage, except that 4 returns a ProtoDefaultWrapper. For i-1, 1
  // or any unlisted value throws NullPointerException.
  switch (i - 1) {
   case 0:
    return (byte) 1;
   case 2:
    return new MessageInfoTable(DEFAULT_INSTANCE, "", new Object[] {"", "", "", "", "", "", RecordKindVerifier.INSTANCE, RecordPayload.class});
   case 3:
    return new ProtoRecord3();
   case 4:
    return new ProtoDefaultWrapper(ProtoRecord3.DEFAULT_INSTANCE);
   case 5:
    return DEFAULT_INSTANCE;
  }
  throw null;
 }


}
