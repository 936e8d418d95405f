/*
 * Protobuf-lite message with a StringValueMessage params field and a version, without a
 * byte-string payload. Its registered default instance backs parseFrom, newBuilder and getParser,
 * and dynamicMethod answers the runtime's requests by ordinal. There is no explicit constructor,
 * so params starts null and bit 0 of bitField is set only by setParams.
 */
package dalvorix;

public final class KeyFormatProto extends GeneratedMessage {
   private static final KeyFormatProto DEFAULT_INSTANCE = new KeyFormatProto();
   private int bitField;
   private int version;
   private StringValueMessage params;
   private static volatile MessageParser PARSER;

   static {
      GeneratedMessage.registerDefaultInstance(KeyFormatProto.class, DEFAULT_INSTANCE);
   }

   public static KeyFormatProto parseFrom(ByteString data, ExtensionRegistry registry) {
      return (KeyFormatProto) GeneratedMessage.parseMessage(DEFAULT_INSTANCE, data, registry);
   }

   public static KeyFormatBuilder newBuilder() {
      return (KeyFormatBuilder) DEFAULT_INSTANCE.createBuilder();
   }

   public static MessageParser getParser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   public final StringValueMessage getParams() {
      StringValueMessage current = this.params;
      // Falls back to the StringValueMessage default instance, so callers never see null, even
      // before setParams.
      return current == null ? StringValueMessage.getDefaultInstance() : current;
   }

   public final void setParams(StringValueMessage value) {
      this.params = value;
      this.bitField |= 1;
   }

   @Override
   public final Object dynamicMethod(int method, GeneratedMessage other) {
      // Same ordinal table as the sibling key messages, but the schema uses a three-entry field
      // table: 0 gives byte 1, 2 the schema, 3 a new message, 4 a builder, 5 the default and 6 the
      // parser. Other values throw NullPointerException.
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
                           // Rechecks PARSER inside the class lock, so racing threads publish a
                           // single instance through the volatile field.
                           synchronized (KeyFormatProto.class) {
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
                  return new KeyFormatBuilder(DEFAULT_INSTANCE);
               }
            } else {
               return new KeyFormatProto();
            }
         } else {
            Object [] fieldInfo = new Object[]{"", "", ""};
            KeyFormatProto defaultInstance = DEFAULT_INSTANCE;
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
