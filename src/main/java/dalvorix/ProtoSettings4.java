/*
 * Message type holding one settings value with presence tracked in bit 0 of bitField. Its default
 * instance is created and registered at class load, and v answers numbered runtime requests,
 * building the shared parser only once.
 */
package dalvorix;

public final class ProtoSettings4 extends GeneratedMessage {
   private static volatile MessageParser PARSER;
   private static final ProtoSettings4 DEFAULT_INSTANCE;
   private int bitField;
   private StorageDao settings;

   static {
      ProtoSettings4 defaultInstance = new ProtoSettings4();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessage.t(ProtoSettings4.class, defaultInstance);
   }

   public static ProtoSettings4Builder getDefaultInstance() {
      // Returns a builder, obtained from the default instance through q.
      return (ProtoSettings4Builder)DEFAULT_INSTANCE.q();
   }

   public final void setSettings(StorageDao settings) {
      this.settings = settings;
      // Setting the bit marks the field present even when settings is null.
      this.bitField |= 1;
   }

   @Override
   public final Object v(int method, GeneratedMessage message) {
      // After ProtoUtil.ordinal, 0 gives byte 1, 2 the message info, 3 a new message, 4 a builder,
      // 5 the default, 6 the parser; 1 and others throw.
      int index = ProtoUtil.ordinal(method);
      if (index != 0) {
         if (index != 2) {
            if (index != 3) {
               if (index != 4) {
                  if (index != 5) {
                     if (index != 6) {
                        throw null;
                     }
                     // lazily created parser, double-checked under the class lock
                     MessageParser parser = PARSER;
                     if (parser == null) {
                        MessageParser created;
                        synchronized(ProtoSettings4.class) {
                           created = PARSER;
                           if (created == null) {
                              created = new SettingsHolder(DEFAULT_INSTANCE);
                              PARSER = created;
                           }
                        }
                        // PARSER is volatile, so threads that skip the lock see the published
                        // parser fully built.
                        return created;
                     }
                     return parser;
                  }
                  return DEFAULT_INSTANCE;
               }
               return new ProtoSettings4Builder(DEFAULT_INSTANCE);
            }
            return new ProtoSettings4();
         }
         Object[] objects = new Object[]{"", ""};
         ProtoSettings4 defaultInstance = DEFAULT_INSTANCE;
         return new RawMessageInfo2(defaultInstance, "", objects);
      }
      return (byte)1;
   }
}
