/*
 * A generated-message class holding three boolean flags and a presence bit field. All behaviour is
 * reached through dynamicMethod by operation code. The class registers its shared default instance
 * when it loads. The parser is created lazily with double-checked locking on the class, which
 * relies on PARSER being volatile.
 */
package dalvorix;

public final class ProtoFlags extends GeneratedMessage {
   private int bitField0;
   private boolean enabled;
   private boolean locked;
   private boolean hidden;
   private static final ProtoFlags DEFAULT_INSTANCE = new ProtoFlags();
   private static volatile MessageParser PARSER;

   @Override
   public final Object dynamicMethod(int method, GeneratedMessage message) {
      switch(ProtoMethodOps.getOperation(method)) {
         case 0:
            return (byte)1;
         case 1:
         default:
            // throw null raises NullPointerException for operation 1 and any unknown code.
            throw null;
         case 2:
            Object[] values = new Object[]{"", "", "", ""};
            ProtoFlags defaultInstance = DEFAULT_INSTANCE;
            // The message info pairs the shared default instance with the values array.
            return new RawMessageInfo2(defaultInstance, "", values);
         case 3:
            return new ProtoFlags();
         case 4:
            return new MessageWrapper(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         case 6:
            // The volatile field is read once. It is checked again under the lock so that
            // concurrent first callers all get the same parser.
            MessageParser parser = PARSER;
            if (parser == null) {
               MessageParser created;
               synchronized (ProtoFlags.class) {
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
      registerDefaultInstance(ProtoFlags.class, DEFAULT_INSTANCE);
   }
}
