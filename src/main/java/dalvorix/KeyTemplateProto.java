/*
 * Protobuf-lite message pairing KeyTemplateParams with a value byte string and a version. Static
 * initialization registers the default instance, which parseFrom, newBuilder and the runtime's
 * dynamicMethod calls build on. Only params has a presence bit. value starts as ByteString.EMPTY,
 * and version has a getter but no setter here.
 */
package dalvorix;

public final class KeyTemplateProto extends GeneratedMessage {
   private static final KeyTemplateProto DEFAULT_INSTANCE = new KeyTemplateProto();
   private KeyTemplateParams params;
   private ByteString value;
   private int bitField;
   private int version;
   private static volatile MessageParser PARSER;

   static {
      GeneratedMessage.registerDefaultInstance(KeyTemplateProto.class, DEFAULT_INSTANCE);
   }

   public static KeyTemplateProto parseFrom(ByteString data, ExtensionRegistry registry) {
      return (KeyTemplateProto) GeneratedMessage.parseMessage(DEFAULT_INSTANCE, data, registry);
   }

   public static KeyTemplateBuilder newBuilder() {
      return (KeyTemplateBuilder) DEFAULT_INSTANCE.createBuilder();
   }

   public KeyTemplateProto() {
      // Starting from the empty byte string means getValueBytes never returns null on a fresh
      // message.
      this.value = ByteString.EMPTY;
   }

   public final KeyTemplateParams getParams() {
      KeyTemplateParams current = this.params;
      // Unset params read as the KeyTemplateParams default instance.
      return current == null ? KeyTemplateParams.getDefaultInstance() : current;
   }

   public final ByteString getValueBytes() {
      return this.value;
   }

   public final void setParams(KeyTemplateParams value) {
      this.params = value;
      this.bitField |= 1;
   }

   public final void setValueBytes(ByteString value) {
      // Sets no bitField bit, unlike setParams.
      this.value = value;
   }

   @Override
   public final Object dynamicMethod(int method, GeneratedMessage other) {
      // Ordinal 0 answers byte 1, 2 a schema over a four-entry field table, 3 a fresh message, 4 a
      // builder, 5 the default instance and 6 the shared parser. Ordinal 1 or anything else ends
      // in throw null.
      int index = ProtoUtil.ordinalOf(method);
      if (index != 0) {
         if (index != 2) {
            if (index != 3) {
               if (index != 4) {
                  if (index != 5) {
                     if (index != 6) {
                        throw null;
                     } else {
                        MessageParser parser = PARSER;
                         MessageParser created;
                        if (parser == null) {
                           // The second read under the lock stops two first callers from each
                           // installing a parser.
                           synchronized (KeyTemplateProto.class) {
                              created = PARSER;
                              if (created == null) {
                                 created = new SettingsHolder(DEFAULT_INSTANCE);
                                 PARSER = created;
                              }
                           }

                           parser = created;
                        }

                        return parser;
                     }
                  } else {
                     return DEFAULT_INSTANCE;
                  }
               } else {
                  return new KeyTemplateBuilder(DEFAULT_INSTANCE);
               }
            } else {
               return new KeyTemplateProto();
            }
         } else {
            Object [] fieldInfo = new Object[]{"", "", "", ""};
            KeyTemplateProto defaultInstance = DEFAULT_INSTANCE;
            return new RawMessageInfo2(defaultInstance, "", fieldInfo);
         }
      } else {
         return (byte)1;
      }
   }

   public final int getVersion() {
      return this.version;
   }
}
