/*
 * Protobuf-lite message holding params, a value byte string and a version. A default instance is
 * registered at class load, and parseFrom, newBuilder and getParser all go through it. The runtime
 * calls dynamicMethod to get the initialized flag, schema, new instances, builders and the parser.
 * Bit 0 of bitField marks params as set; the other fields have no presence bit.
 */
package dalvorix;

public final class KeyDataProto extends GeneratedMessage {
   private static final KeyDataProto DEFAULT_INSTANCE = new KeyDataProto();
   private KeyDataParams params;
   private ByteString value;
   private int bitField;
   private int version;
   private static volatile MessageParser PARSER;

   static {
      GeneratedMessage.registerDefaultInstance(KeyDataProto.class, DEFAULT_INSTANCE);
   }

   public static KeyDataProto parseFrom(ByteString data, ExtensionRegistry registry) {
      return (KeyDataProto) GeneratedMessage.parseMessage(DEFAULT_INSTANCE, data, registry);
   }

   public static KeyDataBuilder newBuilder() {
      return (KeyDataBuilder) DEFAULT_INSTANCE.createBuilder();
   }

   public static MessageParser getParser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   public KeyDataProto() {
      this.value = ByteString.EMPTY;
   }

   public final ByteString getValueBytes() {
      return this.value;
   }

   public final KeyDataParams getParams() {
      KeyDataParams current = this.params;
      // Never returns null: unset params read as the KeyDataParams default instance.
      return current == null ? KeyDataParams.getDefaultInstance() : current;
   }

   public final void setValueBytes(ByteString value) {
      // Unlike setParams, this leaves bitField unchanged.
      this.value = value;
   }

   public final void setParams(KeyDataParams value) {
      this.params = value;
      this.bitField |= 1;
   }

   @Override
   public final Object dynamicMethod(int method, GeneratedMessage other) {
      // Ordinals map as follows: 0 gives the initialized flag byte 1, 2 the schema with a
      // four-entry field table, 3 a new message, 4 a builder, 5 the default instance and 6 the
      // parser. Ordinal 1 and any other value reach throw null, a NullPointerException.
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
                           // Double-checked locking on the volatile PARSER: the second read under
                           // the class lock ensures concurrent first calls create only one parser.
                           synchronized (KeyDataProto.class) {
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
                  return new KeyDataBuilder(DEFAULT_INSTANCE);
               }
            } else {
               return new KeyDataProto();
            }
         } else {
            Object [] fieldInfo = new Object[]{"", "", "", ""};
            KeyDataProto defaultInstance = DEFAULT_INSTANCE;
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
