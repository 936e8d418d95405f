/*
 * Lite protobuf message holding an optional config submessage and two int fields, mode and limit.
 * One shared DEFAULT_INSTANCE is registered with LiteProtoMessage when the class loads and backs
 * getDefaultInstance, newBuilder, parseFrom and the lazily built parser. dispatchMethod answers
 * the runtime's requests, selected by the ordinal of the method code, for new instances, builders,
 * schema info, the default instance and the parser.
 */
package dalvorix;

public final class SettingsMessage4 extends LiteProtoMessage {
   private static volatile MessageParser PARSER;
   private static final SettingsMessage4 DEFAULT_INSTANCE = new SettingsMessage4();
   /**
    * Bit 0 records that config was assigned; setMode leaves the bits unchanged.
    */
   private int bitField0;
   private ConfigMessage config;
   private int mode;
   private int limit;

   public final int getMode() {
      return this.mode;
   }

   public final int getLimit() {
      return this.limit;
   }

   public final ConfigMessage getConfig() {
      ConfigMessage current = this.config;
      // An unset config reads as the default ConfigMessage rather than null.
      return current == null ? ConfigMessage.getDefaultInstance() : current;
   }

   public final void setConfig(ConfigMessage config) {
      this.config = config;
      this.bitField0 |= 1;
   }

   public final void setMode(int mode) {
      this.mode = mode;
   }

   @Override
   public final Object dispatchMethod(int method, LiteProtoMessage instance) {
      switch (ProtoUtil.ordinal(method)) {
         case 0:
            return (byte)1;
         case 2:
            return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
         case 3:
            return new SettingsMessage4();
         case 4:
            return new SettingsMessage4Builder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         case 6:
            // Double-checked lazy creation: the volatile field lets threads skip the lock once
            // PARSER is set, and the recheck inside the lock ensures only one parser is ever
            // stored.
            MessageParser parser = PARSER;
            if (parser == null) {
               synchronized(SettingsMessage4.class) {
                  parser = PARSER;
                  if (parser == null) {
                     parser = new DefaultInstanceParser(DEFAULT_INSTANCE);
                     PARSER = parser;
                  }
               }
            }

            return parser;
         default:
            throw null;
      }
   }

 public static SettingsMessage4 parseFrom(ByteData data, ExtensionLookup registry) {
      return (SettingsMessage4)LiteProtoMessage.parseWith(DEFAULT_INSTANCE, data, registry);
   }

   public static SettingsMessage4 getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

    public static SettingsMessage4Builder newBuilder() {
        return (SettingsMessage4Builder) DEFAULT_INSTANCE.createBuilderInstance();
    }

    static {
      LiteProtoMessage.registerDefault(SettingsMessage4.class, DEFAULT_INSTANCE);
   }
}
