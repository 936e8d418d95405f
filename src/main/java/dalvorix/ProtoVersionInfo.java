/*
 * A generated-message class carrying an int version code and a string version name, plus a
 * presence bit field. All behaviour goes through dynamicMethod by operation code. The default
 * instance is registered at class load, and the parser is built lazily under a class lock.
 */
package dalvorix;

public final class ProtoVersionInfo extends GeneratedMessage {
   private int bitField0;
   private int versionCode;
   private String versionName = "";
   private static final ProtoVersionInfo DEFAULT_INSTANCE = new ProtoVersionInfo();
   private static volatile MessageParser PARSER;

   @Override
   public final Object dynamicMethod(int method, GeneratedMessage message) {
      switch(ProtoMethodOps.getOperation(method)) {
         case 0:
            return (byte)1;
         case 1:
         default:
            throw null;
         case 2:
            // VERSION_CODE_VERIFIER is included in the values array handed to the message info,
            // alongside the field entries.
            Object[] values = new Object[]{"", "", ProtoVerifiers.VERSION_CODE_VERIFIER, ""};
            ProtoVersionInfo defaultInstance = DEFAULT_INSTANCE;
            return new RawMessageInfo2(defaultInstance, "", values);
         case 3:
            return new ProtoVersionInfo();
         case 4:
            // Unlike ProtoFlags, operation 4 wraps the default instance in a
            // DefaultMessageWrapper.
            return new DefaultMessageWrapper(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         case 6:
            // Double-checked creation: only the first caller to take the lock builds the parser,
            // and later callers reuse the volatile value.
            MessageParser parser = PARSER;
            if (parser == null) {
               MessageParser created;
               synchronized (ProtoVersionInfo.class) {
                  created = PARSER;
                  if (created == null) {
                     created = new SettingsHolder(DEFAULT_INSTANCE);
                     PARSER = created;
                  }
               }
               return created;
            }

            return parser;
      }
   }

   static {
      registerDefaultInstance(ProtoVersionInfo.class, DEFAULT_INSTANCE);
   }
}
